"""Stand-in for the app's PHP server, which is not part of this project and can't be had.

Answers the three endpoints of webservices/ApiService.java with JSON {"success": 0|1, "message": ...}
(0 is success), from restaurants and feedback kept in memory. Run: python3 stubs/feedback_server.py [port]
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

restaurants = {}
feedback = []


def add_restaurant(form):
    if not all(form.get(k) for k in ("rest_name", "rest_id", "rest_mobile", "rest_password")):
        return 1, "All fields are required"
    if form["rest_id"] in restaurants:
        return 1, "Restaurant id already exists"
    restaurants[form["rest_id"]] = form
    print("restaurant:", form["rest_id"], form["rest_name"], form["rest_mobile"], flush=True)
    return 0, "Restaurant added"


def login(form):
    restaurant = restaurants.get(form.get("rest_id"))
    if restaurant is None or restaurant["rest_password"] != form.get("password"):
        return 1, "Invalid restaurant id or password"
    return 0, "Welcome " + restaurant["rest_name"]


def add_feedback(form):
    if form.get("rest_id") not in restaurants:
        return 1, "Unknown restaurant"
    feedback.append(form)
    print("feedback:", json.dumps(form), flush=True)
    return 0, "Thank you for your feedback"


ENDPOINTS = {"/addRestuarant.php": add_restaurant,
             "/restuarantLogin.php": login,
             "/addVisitorFeedback.php": add_feedback}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        endpoint = ENDPOINTS.get(self.path)
        if endpoint is None:
            self.send_error(404)
            return
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        success, message = endpoint(form)
        data = json.dumps({"success": success, "message": message}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("feedback server stand-in on http://localhost:%d/" % port, flush=True)
    HTTPServer(("localhost", port), Handler).serve_forever()
