/*
 * Lets an address block take part as a single BaseValidator, for example in a list of validators,
 * by handing isValid straight to the container's areInputsValid.
 */
package com.ralvevex.app11508.util.validation;

import com.ralvevex.app11508.view.deliveryaddress.BaseAddressContainer;

/**
 * Checks all inputs of an address block at once.
 */
public class AddressContainerValidator implements BaseValidator {

    private final BaseAddressContainer mAddressContainer;

    public AddressContainerValidator(BaseAddressContainer addressContainer) {
        mAddressContainer = addressContainer;
    }

    @Override
    public boolean isValid() {
        return mAddressContainer.areInputsValid();
    }
}
