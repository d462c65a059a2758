/*
 * Loads the currency list once from SharedPreferences as Gson JSON on first use, and store writes
 * a new list back and also replaces the in-memory copy. Callers convert between currency ids and
 * list positions, look currencies up by id, and use the first stored currency as the default.
 */
package com.ralvevex.app11508.model.tool

import android.content.SharedPreferences

import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.util.ListParameterizedType
import com.google.gson.Gson

class CurrenciesManager(private val sharedPreferences: SharedPreferences) {

    private val gson = Gson()

    private val currencies: MutableList<Currency> by lazy {
        val currenciesJson = sharedPreferences.getString(CURRENCIES_PREF, null)
        gson.fromJson<List<Currency>?>(currenciesJson, ListParameterizedType(Currency::class.java))?.toMutableList() ?: mutableListOf()
    }

    /**
     * Lazy, so this is computed once on first read and does not change after a later store.
     */
    val isCurrenciesEmpty: Boolean by lazy {
        currencies.isEmpty()
    }

    /**
     * Also fixed at first read; first() throws if the list is empty at that moment.
     */
    val default by lazy {
        currencies.first()
    }

    fun store(newCurrencies: List<Currency>) {
        val currenciesJson = gson.toJson(newCurrencies)
        sharedPreferences.edit().putString(CURRENCIES_PREF, currenciesJson).apply()

        currencies.run {
            clear()
            addAll(newCurrencies)
        }
    }

    fun currencyCodes() = currencies.map { it.code!! }

    fun toZeroId(currencyId: Int): Int {
        // Returns position 0 when no currency has the id.
        return currencies.indices.firstOrNull { currencies[it].id == currencyId } ?: 0
    }

    fun toCurrencyId(zeroId: Int): Int {
        return currencies[zeroId].id
    }

    fun findById(id: Int): Currency {
        return currencies.firstOrNull { it.id == id } ?: default
    }

    companion object {
        private const val CURRENCIES_PREF = "CURRENCIES_PREF"
    }
}
