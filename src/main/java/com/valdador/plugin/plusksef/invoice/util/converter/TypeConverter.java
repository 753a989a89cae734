/*
 * Static helpers that convert between the platform's typed values and the Java, Joda-Time and XML
 * datatypes used by the invoice model. Methods that take a Type choose a branch by comparing it by
 * reference with the Types constants, then cast the value to the class that branch expects, so a
 * value of another class raises ClassCastException. Null handling differs: the string, byte and
 * calendar conversions return null, while the BigInteger and BigDecimal conversions return zero.
 */
package com.valdador.plugin.plusksef.invoice.util.converter;

import com.valdador.pwfl.core.type.Type;
import com.valdador.pwfl.core.type.Types;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import lombok.SneakyThrows;
import lombok.experimental.UtilityClass;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.validator.GenericValidator;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@UtilityClass
@Slf4j
public class TypeConverter {
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern(DATE_FORMAT);
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormat.forPattern(DATE_TIME_FORMAT);

    public Integer toInteger(Byte value) {
        return value.intValue();
    }

    public Integer toInteger(BigInteger value) {
        // intValue keeps only the low 32 bits, so a value of 2^32 + 5 becomes 5.
        return value.intValue();
    }

    public Double toFloat(BigDecimal value) {
        return value.doubleValue();
    }

    public Double toFloat(String value) {
        return Double.parseDouble(value);
    }

    public LocalDateTime toLocalDateTime(XMLGregorianCalendar value) {
        // The instant becomes a Date and is read in the JVM default time zone; toDate below does
        // the same but drops the time of day.
        return new LocalDateTime(value.toGregorianCalendar().getTime());
    }

    public LocalDate toDate(XMLGregorianCalendar value) {
        return new LocalDate(value.toGregorianCalendar().getTime());
    }

    public String toString(Byte value) {
        return value.toString();
    }

    public String toString(BigInteger value) {
        return value.toString();
    }


    public String toString(Type<?> type, Object value) {
        if (value == null) {
            return null;
        }
        // Only DATETIME values get the fixed yyyy-MM-dd HH:mm:ss pattern; every other type uses
        // the value's own toString.
        if (type == Types.DATETIME) {
            return ((LocalDateTime) value).toString(DATE_TIME_FORMATTER);
        }
        return value.toString();
    }

    public Byte toByte(Type<?> type, Object value) {
        // An empty string counts as no value.
        if (value == null || value.toString().isEmpty()) {
            return null;
        }
        if (type == Types.INTEGER) {
            return ((Long) value).byteValue();
        } else if (type == Types.BOOLEAN) {
            return (byte) ((Boolean) value ? 1 : 0);
        } else if (type == Types.FLOAT) {
            // Double.byteValue narrows through int, so 3.9 gives 3 and 300.0 gives 44.
            return ((Double) value).byteValue();
        } else {
            return Byte.parseByte(value.toString());
        }
    }

    /**
     * SneakyThrows lets the checked DatatypeConfigurationException from
     * DatatypeFactory.newInstance escape without being declared.
     */
    @SneakyThrows
    public XMLGregorianCalendar toXmlGregorianCalendar(Type<?> type, Object value) {
        if (value == null) {
            return null;
        } else if (type == Types.DATE) {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(((LocalDate) value).toDate());
            XMLGregorianCalendar xmlGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);
            // Clearing the timezone leaves a DATE without an offset, whereas the DATETIME branch
            // keeps the default zone's offset.
            xmlGregorianCalendar.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
            return xmlGregorianCalendar;
        } else if (type == Types.DATETIME) {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(((LocalDateTime) value).toDate());
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);
        } else if (type == Types.STRING && GenericValidator.isDate(value.toString(), DATE_FORMAT, true)) {
            return toXmlGregorianCalendar(Types.DATE, DATE_FORMATTER.parseLocalDateTime(value.toString()).toLocalDate());
        } else if (type == Types.STRING && GenericValidator.isDate(value.toString(), DATE_TIME_FORMAT, true)) {
            return toXmlGregorianCalendar(Types.DATETIME, DATE_TIME_FORMATTER.parseLocalDateTime(value.toString()));
        } else {
            // Anything else goes to the XML Schema lexical parser, which throws
            // IllegalArgumentException for text it cannot read.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(value.toString());
        }
    }

    public BigInteger toBigInteger(Type<?> type, Object value) {
        if (value == null) {
            return BigInteger.ZERO;
        }
        if (type == Types.BOOLEAN) {
            return BigInteger.valueOf(Boolean.TRUE.equals(value) ? 1 : 0);
        } else if (type == Types.INTEGER) {
            return BigInteger.valueOf((Long) value);
        } else if (type == Types.FLOAT) {
            // longValue truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
            return BigInteger.valueOf(((Double) value).longValue());
        } else {
            // Other values must be whole numbers, so text such as 2.5 fails in Long.parseLong.
            return BigInteger.valueOf(Long.parseLong(value.toString()));
        }
    }

    public BigDecimal toBigDecimal(Type<?> type, Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        if (type == Types.BOOLEAN) {
            return BigDecimal.valueOf(Boolean.TRUE.equals(value) ? 1 : 0);
        } else if (type == Types.INTEGER) {
            return BigDecimal.valueOf((Long) value);
        } else {
            // FLOAT and string values go through Double.parseDouble of their text and then
            // BigDecimal.valueOf, which uses the double's shortest decimal form, so 0.1 stays 0.1.
            return BigDecimal.valueOf(Double.parseDouble(value.toString()));
        }
    }
}
