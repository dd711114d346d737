# Stand-in for the shop's backend, which can't be had here. It answers only the request that
# Api_Service.get_Sub_Cats sends, from sub_categories.json beside it, and writes nothing.
# Start: python3 stubs/backend.py [port]   (port 8000 by default, as Config.BASE_URL names)
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'sub_categories.json'), encoding='utf-8') as f:
    SUB_CATEGORIES = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        if url.path != '/get_sub_cats':
            self.send_error(404)
            return
        query = parse_qs(url.query)
        parent_id = query.get('parent_id', [''])[0]
        # As in the app, "en" is English and any other language Arabic.
        lang = 'en' if query.get('lang', [''])[0] == 'en' else 'ar'
        product = [{'sub_categorey_id': c['id'], 'sub_categorey_name': c[lang]}
                   for c in SUB_CATEGORIES if c['parent_id'] == parent_id]
        body = json.dumps({'success': 1 if product else 0, 'product': product}).encode()
        self.send_response(200)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    HTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8000), Handler).serve_forever()
