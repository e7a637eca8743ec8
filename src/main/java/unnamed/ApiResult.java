package unnamed;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Holds either the response of a call or the error it failed with.
 */
public final class ApiResult<T> {
    /**
     * Returns a successful result that holds {@code response}.
     */
    public static <T> ApiResult<T> fromResponse(Response2<T> response) {
        // Rejecting null keeps the rule that a factory-made result has exactly one of response and
        // error set.
        Objects.requireNonNull(response, "response == null");
        return new ApiResult<T>(response, null);
    }

    /**
     * Returns an error result that holds {@code error}.
     */
    public static <T> ApiResult<T> fromError(Throwable error) {
        Objects.requireNonNull(error, "error == null");
        return new ApiResult<T>(null, error);
    }

    @Nullable
    public final Response2<T> response;
    @Nullable
    public final Throwable error;

    /**
     * Direct construction skips that check, so both fields may be null.
     */
    public ApiResult(@Nullable Response2<T> response, @Nullable Throwable error) {
        this.response = response;
        this.error = error;
    }
}
