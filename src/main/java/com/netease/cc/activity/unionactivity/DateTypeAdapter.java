/*
 * Converts Date values to and from JSON strings for Gson through one DateFormat. The format is
 * either built from a pattern in the China locale and the GMT+8 zone, or supplied by the caller.
 * serialize and parseDate both lock on that shared format because SimpleDateFormat keeps mutable
 * state and is not thread-safe, so one adapter can serve several threads. deserialize parses the
 * text once and then wraps the instant in the exact Date type requested.
 */
package com.netease.cc.activity.unionactivity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    private final DateFormat format;
    public DateTypeAdapter(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // The zone fixes how wall-clock text maps to instants: with pattern "yyyy-MM-dd HH:mm:ss",
        // a time of 08:00:00 is read as 00:00 UTC on the same day, whatever the device's own zone
        // is.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        this.format = format;
    }
    public DateTypeAdapter(DateFormat format) {
        this.format = format;
    }
    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        synchronized(format) {
            String dateFormatAsString = format.format(src);
            return new JsonPrimitive(dateFormatAsString);
        }
    }
    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Numbers and booleans are also JsonPrimitive and pass this check; getAsString hands their
        // text to the parser, which throws JsonSyntaxException if the text does not match the
        // pattern.
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException("The date should be a string value");
        }
        Date date = parseDate(json);
        // Types are compared by identity, so only these three exact classes are accepted; any
        // other target, including other Date subclasses, raises IllegalArgumentException rather
        // than a JSON error.
        if (typeOfT == Date.class) {
            return date;
        } else if (typeOfT == Timestamp.class) {
            return new Timestamp(date.getTime());
        } else if (typeOfT == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        }else {
            throw new IllegalArgumentException(getClass() + " cannot deserialize to " + typeOfT);
        }
    }
    private Date parseDate(JsonElement json) {
        synchronized(format) {
            try {
                // A ParseException is rethrown as Gson's JsonSyntaxException carrying the
                // offending text, so callers see it as a JSON failure.
                return format.parse(json.getAsString());
            } catch (ParseException e) {
                throw new JsonSyntaxException(json.getAsString(), e);
            }
        }
    }
    @Override
    public String toString() {
        return DateTypeAdapter.class.getSimpleName() + '(' + format.getClass().getSimpleName() + ')';
    }
}
