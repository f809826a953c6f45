/*
 * Maps a Volley error to a string resource id for a user-facing message. Connection, no-connection
 * and timeout errors give the no-network message. An ApiError is looked up by its numeric code,
 * and anything else gives the generic unknown message. The network check runs first, so an error
 * that passes both checks gets the no-network message.
 */
package com.telnetro.chattable.comm;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.telnetro.chattable.R;

public final class ErrorMessages
{

    public static int errorMessageRes(VolleyError volleyError)
    {
        if (isNetworkError(volleyError))
        {
            return R.string.error_general_no_network;
        }
        else if(isApiError(volleyError)) {
            return codeToMessageRes(volleyError);
        }
        else
            return R.string.error_general_unknown;
    }

    private static boolean isNetworkError(VolleyError error) {

        // The non-short-circuit | evaluates all three instanceof tests, which have no side
        // effects, so the result is the same as with ||.
        return ((error instanceof NetworkError) |
                (error instanceof NoConnectionError) |
                (error instanceof TimeoutError));

    }

    private static boolean isApiError(VolleyError error)
    {
        return error instanceof ApiError;
    }

    /**
     * Precondition: error must be an ApiError, or the cast below throws ClassCastException;
     * errorMessageRes meets this by calling it only after isApiError returns true.
     */
    private static int codeToMessageRes(VolleyError error) {
        // Declared final without an initializer, so the compiler requires every case, including
        // default, to assign it exactly once before the single return.
        final int result;
        int code = ((ApiError) error).code;
        // Codes cluster by hundreds, judging by the resource names: 1xx restaurant, 2xx check-in,
        // 3xx reservation, 4xx profile and platform, 5xx image, 9xx request validation and
        // updates. For example, code 201 gives the already-checked-in message.
        switch (code) {
            case 100:
                result = R.string.error_100_restaurant_not_found;
                break;
            case 200:
                result = R.string.error_200_checkin_not_found;
                break;
            case 201:
                result = R.string.error_201_already_checked_in;
                break;
            case 300:
                result = R.string.error_300_already_reserved;
                break;

            case 302:
                result = R.string.error_302_reservation_not_found;
                break;
            case 303:
                result = R.string.error_303_reservation_not_yours;
                break;
            case 304:
                result = R.string.error_304_restaurant_closed;
                break;

            case 400:
                result = R.string.error_400_profile_not_found;
                break;
            case 401:
                result = R.string.error_401_invalid_platform;
                break;
            case 402:
                result = R.string.error_402_location_not_found;
                break;
            case 500:
                result = R.string.error_500_image_not_found;
                break;
            case 501:
                result = R.string.error_501_zero_dimensions;
                break;
            case 900:
                result = R.string.error_900_missing_parameter;
                break;
            case 901:
                result = R.string.error_901_invalid_format;
                break;
            case 902:
                result = R.string.error_902_date_not_in_future;
                break;

            case 903:
                result = R.string.error_903_update_available;
                break;

            case 904:
                result = R.string.error_904_invalid_phone;
                break;
            // Codes without a mapping, such as 301, get the generic unknown message.
            default:
                result = R.string.error_general_unknown;
                break;
        }
        return result;
    }

}
