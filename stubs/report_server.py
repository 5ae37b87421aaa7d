#!/usr/bin/env python3
"""Stand-in for the SDK's report server: on 127.0.0.1 and the port given, prints each posted record and answers 200."""
import http.server
import sys


class Handler(http.server.BaseHTTPRequestHandler):
    def do_POST(self):
        print(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8'), flush=True)
        self.send_response(200)
        self.end_headers()

    def log_message(self, *args):
        pass


http.server.HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
