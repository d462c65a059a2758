/*
 * Empty class whose type alone serves as the signal.
 */
package com.ralvevex.app11508.model.eventbus.chat

class UpdateMenuAdapterEvent
