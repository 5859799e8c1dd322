/*
 * Writes a Boolean to JSON as a number, using the codes held in BooleanToInt, so that
 * BoolAsIntDeserializer can read it back.
 */
package ru.talnotec.guest.core.model.talnotec.mapper

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.io.IOException

class BoolAsIntSerializer : JsonSerializer<Boolean>() {

    @Throws(IOException::class)
    override fun serialize(value: Boolean, gen: JsonGenerator, provider: SerializerProvider) {
        writeAsInt(value, gen, provider)
    }

    @Throws(IOException::class, JsonProcessingException::class)
    fun writeAsInt(value: Boolean, jgen: JsonGenerator, provider: SerializerProvider) {
        // Emits a JSON number rather than a literal, so true is written as 1 and false as 0.
        jgen.writeNumber(if (value) BooleanToInt.trueValue else BooleanToInt.falseValue)
    }

}
