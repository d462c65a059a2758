package com.ralvevex.app11508.util.validation;

/**
 * One input check. isValid() also shows or clears the input's error, so calling it is what the
 * user sees as validation.
 */
public interface BaseValidator {

    boolean isValid();
}
