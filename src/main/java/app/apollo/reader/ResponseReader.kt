/*
 * Reads field values from a record source, and every read follows the same sequence: evaluate the
 * field's conditions, get the raw value from FieldValueResolver, reject null for non-optional
 * fields, then notify ResolveDelegate with willResolve, a null or value callback, and didResolve.
 * readObject nests reads by building a child ResponseReader over the resolved value and passing it
 * to the block. The child shares the same variables, resolver, adapters and delegate. As a result,
 * the delegate callbacks for inner fields fall between willResolveObject and didResolveObject.
 */
package app.apollo.reader

import model.ObjectReader
import model.ResponseField
import model.ScalarField
import model.ScalarTypeAdapters
import app.rooms.AppUtils
import resolve.FieldValueResolver
import resolve.ResolveDelegate
import util.MathUtil
import values.wrapValue

class ResponseReader(
    val operationVariables: AppUtils,
    val recordSource: Any?,
    val fieldValueResolver: FieldValueResolver,
    val scalarTypeAdapters: ScalarTypeAdapters,
    val resolveDelegate: ResolveDelegate
    ) {

    init {
        operationVariables.defaultMap()
    }

    fun readString(field: ResponseField): String? {
        discardValues(field)
        // The cast accepts null, but a non-null value that is not a String throws
        // ClassCastException before any delegate callback runs.
        val value = fieldValueResolver.valueFor(field, recordSource) as String?
        validateNonNull(field, value)
        resolveDelegate.willResolve(field, operationVariables)
        if (value == null) {
            resolveDelegate.didResolveNull()
        } else {
            resolveDelegate.didResolveScalar(value)
        }

        resolveDelegate.didResolve(field, operationVariables)

        return value
    }

    fun readObject(field: ResponseField, block: ObjectReader<out Any>): Any? {
        val objectReader = AppUtils(block)
        discardValues(field)
        val value = fieldValueResolver.valueFor(field, recordSource)
        validateNonNull(field, value)

        resolveDelegate.willResolve(field, operationVariables)
        resolveDelegate.willResolveObject(field, value)

        var result: Any? = null
        if (value == null) {
            resolveDelegate.didResolveNull()
        } else {
            val responseReader = ResponseReader(
                operationVariables,
                value,
                fieldValueResolver,
                scalarTypeAdapters,
                resolveDelegate
            )
            // The block's return value becomes the result; when value is null, the result stays
            // null but didResolveObject still fires.
            result = block.invoke(responseReader)
        }

        resolveDelegate.didResolveObject(field, value)

        resolveDelegate.didResolve(field, operationVariables)

        return result
    }

    fun readScalar(field: ScalarField): Any? {
        discardValues(field)

        val value = fieldValueResolver.valueFor(field, recordSource)
        validateNonNull(field, value)

        resolveDelegate.willResolve(field, operationVariables)

        val scalarValue = if (value == null) {
            resolveDelegate.didResolveNull()
            null
        } else {
            val scalarTypeAdapter = scalarTypeAdapters.adapterFor(field.scalarType)
            val scalarValue = scalarTypeAdapter.decode(value.wrapValue())
            // This is checked again because the adapter may decode a non-null raw value to null;
            // the delegate is then given the raw value, not the decoded one.
            validateNonNull(field, scalarValue)
            resolveDelegate.didResolveScalar(value)
            scalarValue
        }

        resolveDelegate.didResolve(field, operationVariables)

        return scalarValue
    }

    companion object {
        @JvmStatic
        fun validateNonNull(field: ResponseField, value: Any?) {
            // Throws IllegalStateException only when the field is non-optional and the value is
            // null.
            check(!(!field.optional && value == null)) { "corrupted response reader, expected non null value for " + field.responseName }
        }

        @JvmStatic
        fun discardValues(field: ResponseField) {
            for (skip in field.conditions) {
                MathUtil.checkCondition(skip)
            }
        }
    }

}
