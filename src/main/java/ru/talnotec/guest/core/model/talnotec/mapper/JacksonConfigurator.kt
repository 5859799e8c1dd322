package ru.talnotec.guest.core.model.talnotec.mapper

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.PropertyAccessor
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.KotlinModule

/**
 * The JSON mapper of the guest api and the socket. Properties are the classes' fields under their
 * Kotlin names (isActive stays isActive) or their @JsonProperty names; getters without a field are
 * not written. Kotlin classes are built through their primary constructors, so a missing value
 * takes its default. Booleans are written as 1/0 and read from 1/0 or true/false; unknown
 * properties are skipped.
 */
class JacksonConfigurator {
    companion object {
        private val sharedMapper: ObjectMapper by lazy { createObjectMapper() }

        /**
         * The shared mapper, built on first use.
         */
        fun mapper(): ObjectMapper = sharedMapper

        /**
         * Builds the shared mapper ahead of the first request, so that it does not slow that down.
         */
        fun warmUp() {
            mapper()
        }

        fun createObjectMapper(): ObjectMapper = ObjectMapper()
            .registerModule(KotlinModule())
            .registerModule(SimpleModule()
                .addSerializer(Boolean::class.javaObjectType, BoolAsIntSerializer())
                .addSerializer(Boolean::class.javaPrimitiveType!!, BoolAsIntSerializer())
                .addDeserializer(Boolean::class.javaObjectType, BoolAsIntDeserializer())
                .addDeserializer(Boolean::class.javaPrimitiveType!!, BoolAsIntDeserializer()))
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .setVisibility(PropertyAccessor.CREATOR, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE, true)
    }
}
