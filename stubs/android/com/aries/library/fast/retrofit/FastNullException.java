// Stand-in for FastLib's FastNullException: a response that carried no data.
package com.aries.library.fast.retrofit;

public class FastNullException extends RuntimeException {
}
