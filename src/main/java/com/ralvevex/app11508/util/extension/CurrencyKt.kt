package com.ralvevex.app11508.util.extension

import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.model.settings.Currency

/**
 * The currency prices are shown in: the account's, else the stored one, else the default.
 */
fun BaseContract.currentCurrency(): Currency = currency

@JvmName("currentCurrencyOf")
fun currentCurrency(baseContract: BaseContract): Currency = baseContract.currentCurrency()
