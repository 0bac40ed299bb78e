// The sale pages of a banner's object on the server stand-in (GET reading/sale_pages?object_id=): answers the asked
// object's pages from server/data/reading/sale_pages/<object_id>.json, or none for an object without that seed.
package server;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class SalePages {

    /** Answers the asked object's sale pages, or null for any other request. */
    MockResponse dispatch(RecordedRequest request, String path) {
        if (!path.equals("reading/sale_pages") || !"GET".equals(request.getMethod())) {
            return null;
        }
        String body = ApiServer.seed(path + "/" + request.getRequestUrl().queryParameter("object_id"));
        return ApiServer.json(body != null ? body : "{\"total\": 0, \"page\": 1, \"ipp\": 10, \"objects\": []}");
    }
}
