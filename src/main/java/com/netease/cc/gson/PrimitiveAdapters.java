/*
 * Lenient Gson type adapters for boolean, the integral and floating types and Number, each paired
 * with a factory. Every read turns JSON null into Java null. Any failure while reading is caught,
 * tagged with the expected type and handed to JsonErrorHandler.skipOnError. With no listener set,
 * that call rethrows it as an IOException; otherwise it reports the error, skips the bad value and
 * the adapter returns null. Writes pass values straight to JsonWriter, and the float and double
 * adapters first reject NaN and infinities through assertValidDouble.
 */
package com.netease.cc.gson;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class PrimitiveAdapters {
    public static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter<Boolean>() {
        @Override
        public Boolean read(JsonReader in) throws IOException {
            try {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }

                // A quoted value is accepted and parsed with Boolean.parseBoolean, so "TRUE" gives
                // true while "yes" or "1" give false rather than an error.
                if (in.peek() == JsonToken.STRING) {
                    return Boolean.parseBoolean(in.nextString());
                }

                // Anything else must be a JSON boolean; a number such as 1 makes nextBoolean throw
                // and goes to the error path below.
                return in.nextBoolean();
            } catch (Exception e) {
                // The new Exception keeps only the message text with the expected type appended,
                // so the listener sees something like "..., expected boolean" and not the original
                // exception or its stack trace.
                JsonErrorHandler.skipOnError(in, new Exception(e.getMessage() + ", expected boolean"));
                // Reached only when a listener is set, since otherwise skipOnError has already
                // thrown; the skipped value reads as null.
                return null;
            }
        }

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
    };

    public static final TypeAdapter<Number> byteAdapter = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader in) throws IOException {
            try {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                try {
                    // Reads a full int and then narrows it, so values outside byte range wrap
                    // instead of failing: 300 becomes 44 and 128 becomes -128.
                    return (byte) in.nextInt();
                } catch (NumberFormatException e) {
                    // A fractional or out-of-int-range number makes nextInt throw
                    // NumberFormatException. Once wrapped, the outer catch handles it like any
                    // other failure, and its message then starts with the NumberFormatException
                    // class name.
                    throw new JsonSyntaxException(e);
                }
            } catch (Exception e) {
                JsonErrorHandler.skipOnError(in, new Exception(e.getMessage() + ", expected byte"));
                return null;
            }
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };

    public static final TypeAdapter<Number> shortAdapter = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader in) throws IOException {
            try {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                try {
                    // Same narrowing as the byte adapter, so 40000 wraps to -25536.
                    return (short) in.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            } catch (Exception e) {
                JsonErrorHandler.skipOnError(in, new Exception(e.getMessage() + ", expected short"));
                return null;
            }
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };

    public static final TypeAdapter<Number> intAdapter = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader in) throws IOException {
            try {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                try {
                    // Any number that is not a whole int, for example 2.5 or 3000000000, throws
                    // and ends as null or as an IOException via skipOnError.
                    return in.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            } catch (Exception e) {
                JsonErrorHandler.skipOnError(in, new Exception(e.getMessage() + ", expected Integer"));
                return null;
            }
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };

    public static final TypeAdapter<Number> longAdapter = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader in) throws IOException {
            try {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                try {
                    // Accepts any whole number in long range; fractional values such as 1.5 throw
                    // and take the error path.
                    return in.nextLong();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
            } catch (Exception e) {
                JsonErrorHandler.skipOnError(in, new Exception(e.getMessage() + ", expected long"));
                return null;
            }
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };

    public static final TypeAdapter<Number> floatAdapter = new TypeAdapter<Number>() {
        @Override
        public Float read(JsonReader in) throws IOException {
            try {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                // Read as a double and then narrowed, so precision beyond float is dropped and a
                // value above float range, such as 1e39, reads as Infinity.
                return (float) in.nextDouble();
            } catch (Exception e) {
                JsonErrorHandler.skipOnError(in, new Exception(e.getMessage() + ", expected float"));
                return null;
            }
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                // The check runs on the float-narrowed value, so a finite double like 1e39 is
                // rejected because it becomes Infinity as a float. When the check passes, the
                // original Number is what gets written.
                float floatValue = value.floatValue();
                assertValidDouble(floatValue);
                out.value(value);
            }
        }
    };

    public static final TypeAdapter<Number> doubleAdapter = new TypeAdapter<Number>() {
        @Override
        public Double read(JsonReader in) throws IOException {
            try {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                return in.nextDouble();
            } catch (Exception e) {
                JsonErrorHandler.skipOnError(in, new Exception(e.getMessage() + ", expected double"));
                return null;
            }
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                double doubleValue = value.doubleValue();
                // NaN or an infinite value throws IllegalArgumentException before anything is
                // written for this value.
                assertValidDouble(doubleValue);
                out.value(value);
            }
        }
    };

    public static final TypeAdapter<Number> numberAdapter = new TypeAdapter<Number>() {
        @Override
        public Number read(JsonReader in) throws IOException {
            try {
                JsonToken jsonToken = in.peek();
                switch (jsonToken) {
                    case NUMBER:
                        // Only a real JSON number token is accepted. LazilyParsedNumber keeps the
                        // token's text and parses it when a numeric value is requested, so the
                        // value is not rounded on read. A quoted "5" is a STRING token and takes
                        // the default branch.
                        return new LazilyParsedNumber(in.nextString());
                    case NULL:
                        in.nextNull();
                        return null;
                    default:
                        throw new JsonSyntaxException("Expecting number, got: " + jsonToken);
                }
            } catch (Exception e) {
                JsonErrorHandler.skipOnError(in, new Exception(e.getMessage() + ", expected Number"));
                return null;
            }
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }
    };

    /**
     * Each two-class newFactory call matches both the primitive and the boxed class, so an int
     * field and an Integer field both get the matching adapter.
     */
    public static final TypeAdapterFactory booleanFactory
            = TypeAdapters.newFactory(boolean.class, Boolean.class, booleanAdapter);

    public static final TypeAdapterFactory byteFactory
            = TypeAdapters.newFactory(byte.class, Byte.class, byteAdapter);

    public static final TypeAdapterFactory shortFactory
            = TypeAdapters.newFactory(short.class, Short.class, shortAdapter);

    public static final TypeAdapterFactory intFactory
            = TypeAdapters.newFactory(int.class, Integer.class, intAdapter);

    public static final TypeAdapterFactory longFactory
            = TypeAdapters.newFactory(long.class, Long.class, longAdapter);

    public static final TypeAdapterFactory doubleFactory
            = TypeAdapters.newFactory(double.class, Double.class, doubleAdapter);

    public static final TypeAdapterFactory floatFactory
            = TypeAdapters.newFactory(float.class, Float.class, floatAdapter);

    /**
     * Matches only the declared type Number itself, not subclasses such as Integer.
     */
    public static final TypeAdapterFactory numberFactory
            = TypeAdapters.newFactory(Number.class, numberAdapter);

    /**
     * Used by the float and double write paths. It throws IllegalArgumentException for NaN or
     * either infinity and returns normally for every finite value, including zero and negative
     * zero.
     */
    public static void assertValidDouble(double value) {
        checkFiniteDouble(value);
    }

    private static void checkFiniteDouble(double value) {
        // isInfinite is true for both positive and negative infinity.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(
                    value  + " is not a valid double value as per JSON specification. To override this"
                            + " behavior, use GsonBuilder.serializeSpecialFloatingPointValues() method."
            );
        }
    }
}
