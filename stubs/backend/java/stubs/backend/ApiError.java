/*
 * Stand-in for the app's REST backend, which can't be had here: an error answered as
 * {"message": "..."} with its HTTP status.
 */
package stubs.backend;

final class ApiError extends RuntimeException {
    final int status;

    ApiError(int status, String message) {
        super(message);
        this.status = status;
    }

    static ApiError notFound(String what) {
        return new ApiError(404, what + " not found");
    }

    static ApiError bad(String message) {
        return new ApiError(400, message);
    }
}
