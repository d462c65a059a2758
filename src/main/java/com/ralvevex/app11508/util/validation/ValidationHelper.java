package com.ralvevex.app11508.util.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a chain of validators. Every validator runs, so all wrong inputs show their errors at once.
 */
public class ValidationHelper implements BaseValidator {

    private final List<BaseValidator> mValidators = new ArrayList<>();

    public ValidationHelper add(BaseValidator validator) {
        mValidators.add(validator);
        return this;
    }

    @Override
    public boolean isValid() {
        boolean isValid = true;
        for (BaseValidator validator : mValidators) {
            isValid &= validator.isValid();
        }
        return isValid;
    }
}
