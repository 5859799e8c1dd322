/*
 * Reads a JSON boolean that may arrive either as an integer or as a true or false literal. It is
 * the reading side of the integer form that BoolAsIntSerializer writes.
 */
package ru.talnotec.guest.core.model.talnotec.mapper

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.io.IOException

class BoolAsIntDeserializer : JsonDeserializer<Boolean>() {
    @Throws(IOException::class, JsonProcessingException::class)
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Boolean {
        return readBoolean(p, ctxt)
    }

    // Integer tokens are true only when equal to 1
    @Throws(IOException::class, JsonProcessingException::class)
    fun readBoolean(jp: JsonParser, ctxt: DeserializationContext): Boolean {
        // For example, 0 and 2 both read as false.
        if (jp.currentToken === JsonToken.VALUE_NUMBER_INT) {
            return jp.intValue == 1
        }
        // Non-integer tokens go to the parser's boolean accessor, which throws unless the token is
        // a JSON true or false.
        return jp.booleanValue
    }
}
