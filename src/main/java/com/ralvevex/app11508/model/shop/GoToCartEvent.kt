package com.ralvevex.app11508.model.shop

/**
 * Posted by the shopping dialog when the user chooses to go to the cart. Carries nothing.
 */
class GoToCartEvent
