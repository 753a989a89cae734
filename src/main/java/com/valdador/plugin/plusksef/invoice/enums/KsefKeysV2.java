/*
 * Binds each leaf path of a FakturaV2 invoice to a constant that can read it and, for most paths,
 * also write it, so that callers can move values in and out of an invoice by path string alone.
 * Every constant supplies its own getValue body, which walks the getters and converts model values
 * (BigDecimal, BigInteger, Byte, XML calendars, coded enums) into the Integer, Double, String and
 * Joda date forms that its declared Type promises. Writing goes through an optional Setter passed
 * to the constructor: plain lambdas for single fields, and the each and eachValue helpers for
 * fields inside lists, which grow the list to the incoming array's length and then write item i
 * into element i. Reads and writes of list keys therefore line up by index, so the arrays returned
 * for two keys of the same list describe the same elements. A static map built from all constants
 * serves lookups by path, and a translator field supplies the description of each path.
 */
package com.valdador.plugin.plusksef.invoice.enums;

import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.DaneFaKorygowanej;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.FaWiersz;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.FakturaZaliczkowa;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.Platnosc.TerminPlatnosci;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.Platnosc.ZaplataCzesciowa;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.Podmiot2K;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.Rozliczenie.Obciazenia;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.Rozliczenie.Odliczenia;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.WarunkiTransakcji.Transport;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.WarunkiTransakcji.Transport.Przewoznik;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.WarunkiTransakcji.Umowy;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.WarunkiTransakcji.Zamowienia;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.ZaliczkaCzesciowa;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Fa.Zamowienie.ZamowienieWiersz;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Podmiot3;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Stopka.Informacje;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2.Stopka.Rejestry;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2ExportSchema;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.TAdres2;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.TGTU;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.TKluczWartosc;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.TKodKraju;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.TKodWaluty;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.TKodyKrajowUE;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.TOznaczenieProcedury;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.TOznaczenieProceduryZ;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.TPodmiot2;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.TRachunekBankowy;
import com.valdador.plugin.plusksef.invoice.model.ksefV2.TRodzajFaktury;
import com.valdador.plugin.plusksef.invoice.util.converter.TypeConverter;
import com.valdador.pwfl.core.type.Type;
import com.valdador.pwfl.core.type.Types;
import com.valdador.pwfl.translation.Translator;
import com.valdador.pwfl.translation.Translators;

import static com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2ExportSchema.getAdresKorespPodmiot3;
import static com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2ExportSchema.getAdresPodmiot3;
import static com.valdador.plugin.plusksef.invoice.model.ksefV2.FakturaV2ExportSchema.getDaneIdentyfikacyjnePodmiot3;
// a star import, as Lombok's @UtilityClass needs; TypeConverter.toString stays qualified (Object.toString hides it)
import static com.valdador.plugin.plusksef.invoice.util.converter.TypeConverter.*;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * The KSeF keys of the FA(2) invoice, one per leaf element path (the key). {@link #getValue} reads a key from an
 * invoice: a path in a list as an array, a path in a list within a list as an array of comma-joined values.
 * {@link #setValue} writes a key into a {@link FakturaV2ExportSchema} through the setter given with the constant;
 * for a path in a list an array value fills the list element by element. Keys without a setter cannot be set: the
 * header (set by {@link FakturaV2ExportSchema}) and values in a list within a list, which a flat array cannot address.
 */
public enum KsefKeysV2 implements KsefKeys {

    /**
     * Built with the two-argument constructor, so it has no setter and setValue throws for it. Its
     * getValue unwraps two levels, getKodFormularza() and then getValue(), before value() turns
     * the coded enum into its string. Each of those calls must return an object, or a
     * NullPointerException escapes from getValue.
     */
    NAGLOWEK_KODFORMULARZA("Naglowek.KodFormularza", Types.STRING) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getNaglowek().getKodFormularza().getValue().value();
        }
    },
    /**
     * Types.INTEGER keys read through toInteger, which takes the model's numeric field and returns
     * the Integer that getType promises. The same call appears for BigInteger and Byte fields
     * further down, so callers never receive the model's own number classes and can treat every
     * INTEGER key alike.
     */
    NAGLOWEK_WARIANTFORMULARZA("Naglowek.WariantFormularza", Types.INTEGER) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getNaglowek().getWariantFormularza());
        }
    },
    /**
     * This is the only single DATETIME key. toLocalDateTime yields a Joda LocalDateTime, while
     * DATE keys such as FA_P_1 use toDate and yield a Joda LocalDate. Callers must therefore cast
     * a getValue result by the declared Type rather than by the model field behind it.
     */
    NAGLOWEK_DATAWYTWORZENIAFA("Naglowek.DataWytworzeniaFa", Types.DATETIME) {
        @Override
        public LocalDateTime getValue(FakturaV2 faktura) {
            return toLocalDateTime(faktura.getNaglowek().getDataWytworzeniaFa());
        }
    },
    /**
     * A plain string field is returned exactly as stored, so a null from the getter reaches the
     * caller as a null value with no conversion or default in between.
     */
    NAGLOWEK_SYSTEMINFO("Naglowek.SystemInfo", Types.STRING) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getNaglowek().getSystemInfo();
        }
    },

    /**
     * The first writable key. Coded fields round-trip through text: the setter renders the
     * incoming value as a String and TKodyKrajowUE.fromValue maps it to the enum constant, while
     * getValue goes back through value(). The string a caller reads from one invoice is therefore
     * the string it must write to reproduce the same code on another.
     */
    PODMIOT1_PREFIKSPODATNIKA("Podmiot1.PrefiksPodatnika", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot1().setPrefiksPodatnika(TKodyKrajowUE.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getPrefiksPodatnika().value();
        }
    },
    /**
     * The setter receives the caller's Type together with the value, not this key's Type, so
     * conversion starts from whatever the caller holds. In the lambda, faktura is the invoice that
     * was passed to setValue.
     */
    PODMIOT1_NREORI("Podmiot1.NrEORI", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot1().setNrEORI(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getNrEORI();
        }
    },

    /**
     * Single-field setters walk getPodmiot1().getDaneIdentyfikacyjne() without creating anything,
     * so those intermediate objects must already exist on the target; a null anywhere along the
     * chain surfaces as a NullPointerException thrown out of setValue.
     */
    PODMIOT1_DANEIDENTYFIKACYJNE_NIP("Podmiot1.DaneIdentyfikacyjne.NIP", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot1().getDaneIdentyfikacyjne().setNIP(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getDaneIdentyfikacyjne().getNIP();
        }
    },
    PODMIOT1_DANEIDENTYFIKACYJNE_NAZWA("Podmiot1.DaneIdentyfikacyjne.Nazwa", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot1().getDaneIdentyfikacyjne().setNazwa(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getDaneIdentyfikacyjne().getNazwa();
        }
    },

    /**
     * Same code-mapping pattern as the tax prefix, but through TKodKraju. Reading calls value()
     * directly on getKodKraju(), so the country code must be present on the invoice being read,
     * unlike the Podmiot3 and Podmiot2K address keys, whose reads guard every step with Optional.
     */
    PODMIOT1_ADRES_KODKRAJU("Podmiot1.Adres.KodKraju", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot1().getAdres().setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getAdres().getKodKraju().value();
        }
    },
    /**
     * Free-text address lines take no enum mapping: the converted String is stored as is, and the
     * read returns the stored String, null included.
     */
    PODMIOT1_ADRES_ADRESL1("Podmiot1.Adres.AdresL1", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot1().getAdres().setAdresL1(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresL1();
        }
    },
    PODMIOT1_ADRES_ADRESL2("Podmiot1.Adres.AdresL2", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot1().getAdres().setAdresL2(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresL2();
        }
    },
    /**
     * GLN is handled as text like the address lines; no format or length is checked at this point,
     * so whatever TypeConverter.toString produces is what the model receives.
     */
    PODMIOT1_ADRES_GLN("Podmiot1.Adres.GLN", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot1().getAdres().setGLN(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getAdres().getGLN();
        }
    },

    /**
     * The correspondence address is written through getAdresKoresp() on Podmiot1 with no creation
     * step, unlike the Podmiot3 keys, which obtain their address through getAdresKorespPodmiot3.
     * The object must therefore be present before the write, or setValue throws a
     * NullPointerException.
     */
    PODMIOT1_ADRESKORESP_KODKRAJU("Podmiot1.AdresKoresp.KodKraju", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot1().getAdresKoresp().setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getKodKraju().value();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESL1("Podmiot1.AdresKoresp.AdresL1", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot1().getAdresKoresp().setAdresL1(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresL1();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESL2("Podmiot1.AdresKoresp.AdresL2", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot1().getAdresKoresp().setAdresL2(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresL2();
        }
    },
    PODMIOT1_ADRESKORESP_GLN("Podmiot1.AdresKoresp.GLN", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot1().getAdresKoresp().setGLN(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getGLN();
        }
    },

    /**
     * A key inside a list: the setter comes from eachPodmiot1DaneKontaktowe. setValue with type
     * STRING_ARRAY and {"A", "B"} grows the contact list to two entries and writes one email into
     * each. getValue reads the emails back in list order, so index 0 of this array and index 0 of
     * the TELEFON array refer to the same contact.
     */
    PODMIOT1_DANEKONTAKTOWE_EMAIL("Podmiot1.DaneKontaktowe.Email", Types.STRING_ARRAY,
            eachPodmiot1DaneKontaktowe((e, type, value) -> e.setEmail(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getDaneKontaktowe().stream().map(e -> e.getEmail()).toArray(String[]::new);
        }
    },
    /**
     * Writing only telephones into a list that already holds emails reuses the existing elements.
     * grow adds nothing when the list is already long enough, so index i receives the telephone
     * beside the email written earlier at index i, and the two keys can be written in either
     * order.
     */
    PODMIOT1_DANEKONTAKTOWE_TELEFON("Podmiot1.DaneKontaktowe.Telefon", Types.STRING_ARRAY,
            eachPodmiot1DaneKontaktowe((e, type, value) -> e.setTelefon(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot1().getDaneKontaktowe().stream().map(e -> e.getTelefon()).toArray(String[]::new);
        }
    },

    /**
     * Integer keys split by model field: this one converts with toBigInteger, while others such as
     * BrakID use toByte. The choice follows the parameter type of the model setter and is checked
     * by the compiler, so pairing a key with the wrong converter fails to compile instead of
     * failing at run time.
     */
    PODMIOT1_STATUSINFOPODATNIKA("Podmiot1.StatusInfoPodatnika", Types.INTEGER,
            (faktura, type, value) -> faktura.getPodmiot1().setStatusInfoPodatnika(toBigInteger(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getPodmiot1().getStatusInfoPodatnika());
        }
    },

    /**
     * Podmiot2 single fields follow the Podmiot1 pattern: getPodmiot2() is dereferenced on both
     * read and write, so the object must exist on the invoice before any of these keys is used.
     */
    PODMIOT2_NREORI("Podmiot2.NrEORI", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().setNrEORI(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getNrEORI();
        }
    },

    PODMIOT2_DANEIDENTYFIKACYJNE_NIP("Podmiot2.DaneIdentyfikacyjne.NIP", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getDaneIdentyfikacyjne().setNIP(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getDaneIdentyfikacyjne().getNIP();
        }
    },
    /**
     * KodUE, NrVatUE, KodKraju, NrID and BrakID sit beside NIP in the same identification object.
     * Each setter touches only its own field, so values written earlier into the sibling fields
     * stay in place when another one is written.
     */
    PODMIOT2_DANEIDENTYFIKACYJNE_KODUE("Podmiot2.DaneIdentyfikacyjne.KodUE", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getDaneIdentyfikacyjne().setKodUE(TKodyKrajowUE.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getDaneIdentyfikacyjne().getKodUE().value();
        }
    },
    PODMIOT2_DANEIDENTYFIKACYJNE_NRVATUE("Podmiot2.DaneIdentyfikacyjne.NrVatUE", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getDaneIdentyfikacyjne().setNrVatUE(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getDaneIdentyfikacyjne().getNrVatUE();
        }
    },
    PODMIOT2_DANEIDENTYFIKACYJNE_KODKRAJU("Podmiot2.DaneIdentyfikacyjne.KodKraju", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getDaneIdentyfikacyjne().setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getDaneIdentyfikacyjne().getKodKraju().value();
        }
    },
    PODMIOT2_DANEIDENTYFIKACYJNE_NRID("Podmiot2.DaneIdentyfikacyjne.NrID", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getDaneIdentyfikacyjne().setNrID(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getDaneIdentyfikacyjne().getNrID();
        }
    },
    /**
     * Written through toByte and read back through toInteger: the model keeps a Byte, and the
     * declared INTEGER type means callers exchange an Integer, which the converters turn into and
     * out of the Byte field.
     */
    PODMIOT2_DANEIDENTYFIKACYJNE_BRAKID("Podmiot2.DaneIdentyfikacyjne.BrakID", Types.INTEGER,
            (faktura, type, value) -> faktura.getPodmiot2().getDaneIdentyfikacyjne().setBrakID(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getPodmiot2().getDaneIdentyfikacyjne().getBrakID());
        }
    },
    PODMIOT2_DANEIDENTYFIKACYJNE_NAZWA("Podmiot2.DaneIdentyfikacyjne.Nazwa", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getDaneIdentyfikacyjne().setNazwa(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getDaneIdentyfikacyjne().getNazwa();
        }
    },

    /**
     * Same unguarded read as for Podmiot1: getAdres() and getKodKraju() must both return objects
     * before value() can produce the code string.
     */
    PODMIOT2_ADRES_KODKRAJU("Podmiot2.Adres.KodKraju", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getAdres().setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getAdres().getKodKraju().value();
        }
    },
    PODMIOT2_ADRES_ADRESL1("Podmiot2.Adres.AdresL1", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getAdres().setAdresL1(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresL1();
        }
    },
    PODMIOT2_ADRES_ADRESL2("Podmiot2.Adres.AdresL2", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getAdres().setAdresL2(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresL2();
        }
    },
    PODMIOT2_ADRES_GLN("Podmiot2.Adres.GLN", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getAdres().setGLN(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getAdres().getGLN();
        }
    },

    /**
     * The Podmiot2 correspondence address uses its own getter chain. Writing here never touches
     * Adres, and reading requires getAdresKoresp() to exist.
     */
    PODMIOT2_ADRESKORESP_KODKRAJU("Podmiot2.AdresKoresp.KodKraju", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getAdresKoresp().setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getKodKraju().value();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESL1("Podmiot2.AdresKoresp.AdresL1", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getAdresKoresp().setAdresL1(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresL1();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESL2("Podmiot2.AdresKoresp.AdresL2", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getAdresKoresp().setAdresL2(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresL2();
        }
    },
    PODMIOT2_ADRESKORESP_GLN("Podmiot2.AdresKoresp.GLN", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().getAdresKoresp().setGLN(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getGLN();
        }
    },

    /**
     * Built from eachPodmiot2DaneKontaktowe, whose new elements are Podmiot2.DaneKontaktowe
     * instances. Podmiot1 has its own element class, which is why the two contact lists need
     * separate helpers rather than one shared one.
     */
    PODMIOT2_DANEKONTAKTOWE_EMAIL("Podmiot2.DaneKontaktowe.Email", Types.STRING_ARRAY,
            eachPodmiot2DaneKontaktowe((e, type, value) -> e.setEmail(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getDaneKontaktowe().stream().map(e -> e.getEmail()).toArray(String[]::new);
        }
    },
    PODMIOT2_DANEKONTAKTOWE_TELEFON("Podmiot2.DaneKontaktowe.Telefon", Types.STRING_ARRAY,
            eachPodmiot2DaneKontaktowe((e, type, value) -> e.setTelefon(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getDaneKontaktowe().stream().map(e -> e.getTelefon()).toArray(String[]::new);
        }
    },

    PODMIOT2_NRKLIENTA("Podmiot2.NrKlienta", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().setNrKlienta(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getNrKlienta();
        }
    },
    /**
     * Stored directly on Podmiot2, not inside a child object, so only getPodmiot2() has to exist
     * for the write to succeed.
     */
    PODMIOT2_IDNABYWCY("Podmiot2.IDNabywcy", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiot2().setIDNabywcy(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiot2().getIDNabywcy();
        }
    },

    /**
     * Podmiot3 itself is a list, so every Podmiot3 key is array-typed and its setter goes through
     * eachPodmiot3. Setting {"X", null} keeps two Podmiot3 entries, writes X into the first, and
     * leaves the second entry's IDNabywcy untouched because null items are skipped.
     */
    PODMIOT3_IDNABYWCY("Podmiot3.IDNabywcy", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> e.setIDNabywcy(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> e.getIDNabywcy()).toArray(String[]::new);
        }
    },
    PODMIOT3_NREORI("Podmiot3.NrEORI", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> e.setNrEORI(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> e.getNrEORI()).toArray(String[]::new);
        }
    },

    /**
     * Writing goes through getDaneIdentyfikacyjnePodmiot3(e), imported from FakturaV2ExportSchema,
     * to reach the identification object of element e. Reading calls e.getDaneIdentyfikacyjne()
     * directly, so an element whose identification object is null makes this getValue throw a
     * NullPointerException.
     */
    PODMIOT3_DANEIDENTYFIKACYJNE_NIP("Podmiot3.DaneIdentyfikacyjne.NIP", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getDaneIdentyfikacyjnePodmiot3(e).setNIP(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> e.getDaneIdentyfikacyjne().getNIP()).toArray(String[]::new);
        }
    },
    /**
     * IDWew is one more field on the same per-element identification object. Index i of this array
     * and of the NIP array belong to the same Podmiot3 entry.
     */
    PODMIOT3_DANEIDENTYFIKACYJNE_IDWEW("Podmiot3.DaneIdentyfikacyjne.IDWew", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getDaneIdentyfikacyjnePodmiot3(e).setIDWew(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> e.getDaneIdentyfikacyjne().getIDWew()).toArray(String[]::new);
        }
    },
    /**
     * Optional.ofNullable guards only the coded field: a null KodUE yields null at that index,
     * which keeps the array as long as the Podmiot3 list. The identification object itself is
     * still dereferenced without a guard.
     */
    PODMIOT3_DANEIDENTYFIKACYJNE_KODUE("Podmiot3.DaneIdentyfikacyjne.KodUE", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getDaneIdentyfikacyjnePodmiot3(e).setKodUE(TKodyKrajowUE.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> Optional.ofNullable(e.getDaneIdentyfikacyjne().getKodUE()).map(TKodyKrajowUE::value).orElse(null)).toArray(String[]::new);
        }
    },
    PODMIOT3_DANEIDENTYFIKACYJNE_NRVATUE("Podmiot3.DaneIdentyfikacyjne.NrVatUE", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getDaneIdentyfikacyjnePodmiot3(e).setNrVatUE(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> e.getDaneIdentyfikacyjne().getNrVatUE()).toArray(String[]::new);
        }
    },
    /**
     * Same guarded read as KodUE, through TKodKraju. A Podmiot3 entry without a country code reads
     * as null rather than breaking the alignment of indexes with the other Podmiot3 keys.
     */
    PODMIOT3_DANEIDENTYFIKACYJNE_KODKRAJU("Podmiot3.DaneIdentyfikacyjne.KodKraju", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getDaneIdentyfikacyjnePodmiot3(e).setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> Optional.ofNullable(e.getDaneIdentyfikacyjne().getKodKraju()).map(TKodKraju::value).orElse(null)).toArray(String[]::new);
        }
    },
    PODMIOT3_DANEIDENTYFIKACYJNE_NRID("Podmiot3.DaneIdentyfikacyjne.NrID", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getDaneIdentyfikacyjnePodmiot3(e).setNrID(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> e.getDaneIdentyfikacyjne().getNrID()).toArray(String[]::new);
        }
    },
    /**
     * The Integer[] is built with the null guard applied before toInteger, so an entry without
     * BrakID contributes null. Two entries, the second with BrakID 1, read as {null, 1}.
     */
    PODMIOT3_DANEIDENTYFIKACYJNE_BRAKID("Podmiot3.DaneIdentyfikacyjne.BrakID", Types.INTEGER_ARRAY,
            eachPodmiot3((e, type, value) -> getDaneIdentyfikacyjnePodmiot3(e).setBrakID(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> Optional.ofNullable(e.getDaneIdentyfikacyjne().getBrakID()).map(TypeConverter::toInteger).orElse(null)).toArray(Integer[]::new);
        }
    },
    /**
     * Nazwa shares the unguarded read of the identification object with NIP. On write,
     * getDaneIdentyfikacyjnePodmiot3(e) supplies the object to receive the name.
     */
    PODMIOT3_DANEIDENTYFIKACYJNE_NAZWA("Podmiot3.DaneIdentyfikacyjne.Nazwa", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getDaneIdentyfikacyjnePodmiot3(e).setNazwa(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> e.getDaneIdentyfikacyjne().getNazwa()).toArray(String[]::new);
        }
    },

    /**
     * Both the address and its country code may be absent. The Optional chain maps e.getAdres(),
     * then getKodKraju(), then value(), and a null at any step gives null at that index instead of
     * an exception.
     */
    PODMIOT3_ADRES_KODKRAJU("Podmiot3.Adres.KodKraju", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getAdresPodmiot3(e).setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> Optional.ofNullable(e.getAdres()).map(TAdres2::getKodKraju).map(TKodKraju::value).orElse(null)).toArray(String[]::new);
        }
    },
    /**
     * Same guarded read as the country code, stopping at AdresL1, so an entry with no address
     * reads as null.
     */
    PODMIOT3_ADRES_ADRESL1("Podmiot3.Adres.AdresL1", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getAdresPodmiot3(e).setAdresL1(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> Optional.ofNullable(e.getAdres()).map(TAdres2::getAdresL1).orElse(null)).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESL2("Podmiot3.Adres.AdresL2", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getAdresPodmiot3(e).setAdresL2(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> Optional.ofNullable(e.getAdres()).map(TAdres2::getAdresL2).orElse(null)).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_GLN("Podmiot3.Adres.GLN", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getAdresPodmiot3(e).setGLN(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> Optional.ofNullable(e.getAdres()).map(TAdres2::getGLN).orElse(null)).toArray(String[]::new);
        }
    },

    /**
     * The correspondence address of each Podmiot3 entry is separate from Adres: writes go to
     * getAdresKorespPodmiot3(e) and reads to e.getAdresKoresp(), with the same null-to-null
     * Optional guard.
     */
    PODMIOT3_ADRESKORESP_KODKRAJU("Podmiot3.AdresKoresp.KodKraju", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getAdresKorespPodmiot3(e).setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> Optional.ofNullable(e.getAdresKoresp()).map(TAdres2::getKodKraju).map(TKodKraju::value).orElse(null)).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESL1("Podmiot3.AdresKoresp.AdresL1", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getAdresKorespPodmiot3(e).setAdresL1(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> Optional.ofNullable(e.getAdresKoresp()).map(TAdres2::getAdresL1).orElse(null)).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESL2("Podmiot3.AdresKoresp.AdresL2", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getAdresKorespPodmiot3(e).setAdresL2(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> Optional.ofNullable(e.getAdresKoresp()).map(TAdres2::getAdresL2).orElse(null)).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_GLN("Podmiot3.AdresKoresp.GLN", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> getAdresKorespPodmiot3(e).setGLN(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> Optional.ofNullable(e.getAdresKoresp()).map(TAdres2::getGLN).orElse(null)).toArray(String[]::new);
        }
    },

    /**
     * A list within a list, and therefore read-only. For each Podmiot3 entry the contact emails
     * are joined with commas: one entry with emails A and B and another with none read as {"A,B",
     * ""}. Collectors.joining renders a null email as the text null, and the joined text cannot be
     * split back unambiguously when an email itself contains a comma.
     */
    PODMIOT3_DANEKONTAKTOWE_EMAIL("Podmiot3.DaneKontaktowe.Email", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> e.getDaneKontaktowe().stream().map(e2 -> e2.getEmail()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    /**
     * The telephones are joined the same way as the emails. Because a null entry still takes a
     * slot as the text null, position j inside each joined string refers to contact j of that
     * entry in both keys, as long as no value contains a comma.
     */
    PODMIOT3_DANEKONTAKTOWE_TELEFON("Podmiot3.DaneKontaktowe.Telefon", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> e.getDaneKontaktowe().stream().map(e2 -> e2.getTelefon()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },

    /**
     * Rola converts with toBigInteger and RolaInna with toByte, yet both read back as Integer[].
     * toInteger receives the raw field here with no Optional around it, so what an absent Rola
     * reads as is decided by toInteger.
     */
    PODMIOT3_ROLA("Podmiot3.Rola", Types.INTEGER_ARRAY,
            eachPodmiot3((e, type, value) -> e.setRola(toBigInteger(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> toInteger(e.getRola())).toArray(Integer[]::new);
        }
    },
    /**
     * RolaInna is a Byte in the model, so each array item goes through toByte with the INTEGER
     * item type that elementType derives from INTEGER_ARRAY.
     */
    PODMIOT3_ROLAINNA("Podmiot3.RolaInna", Types.INTEGER_ARRAY,
            eachPodmiot3((e, type, value) -> e.setRolaInna(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> toInteger(e.getRolaInna())).toArray(Integer[]::new);
        }
    },
    /**
     * OpisRoli is free text on the Podmiot3 entry itself, so no nested object has to exist for the
     * write.
     */
    PODMIOT3_OPISROLI("Podmiot3.OpisRoli", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> e.setOpisRoli(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> e.getOpisRoli()).toArray(String[]::new);
        }
    },
    /**
     * FLOAT_ARRAY keys convert with toBigDecimal on the way in and toFloat on the way out, so
     * callers exchange Double values. Writing {50.0, 50.0} with type FLOAT_ARRAY hands each item
     * to toBigDecimal with type FLOAT, as derived by elementType.
     */
    PODMIOT3_UDZIAL("Podmiot3.Udzial", Types.FLOAT_ARRAY,
            eachPodmiot3((e, type, value) -> e.setUdzial(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> toFloat(e.getUdzial())).toArray(Double[]::new);
        }
    },
    /**
     * NrKlienta lives directly on the Podmiot3 entry, and the read returns the stored strings with
     * nulls where entries have none.
     */
    PODMIOT3_NRKLIENTA("Podmiot3.NrKlienta", Types.STRING_ARRAY,
            eachPodmiot3((e, type, value) -> e.setNrKlienta(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiot3().stream().map(e -> e.getNrKlienta()).toArray(String[]::new);
        }
    },

    /**
     * Same single-field pattern as Podmiot2: getPodmiotUpowazniony() must already return an object
     * before this setter or getter runs.
     */
    PODMIOTUPOWAZNIONY_NREORI("PodmiotUpowazniony.NrEORI", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiotUpowazniony().setNrEORI(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getNrEORI();
        }
    },

    PODMIOTUPOWAZNIONY_DANEIDENTYFIKACYJNE_NIP("PodmiotUpowazniony.DaneIdentyfikacyjne.NIP", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiotUpowazniony().getDaneIdentyfikacyjne().setNIP(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getDaneIdentyfikacyjne().getNIP();
        }
    },
    PODMIOTUPOWAZNIONY_DANEIDENTYFIKACYJNE_NAZWA("PodmiotUpowazniony.DaneIdentyfikacyjne.Nazwa", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiotUpowazniony().getDaneIdentyfikacyjne().setNazwa(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getDaneIdentyfikacyjne().getNazwa();
        }
    },

    /**
     * Country code of the authorised party's address, read without a guard: getAdres() and
     * getKodKraju() must both be present on read.
     */
    PODMIOTUPOWAZNIONY_ADRES_KODKRAJU("PodmiotUpowazniony.Adres.KodKraju", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiotUpowazniony().getAdres().setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getKodKraju().value();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESL1("PodmiotUpowazniony.Adres.AdresL1", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiotUpowazniony().getAdres().setAdresL1(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresL1();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESL2("PodmiotUpowazniony.Adres.AdresL2", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiotUpowazniony().getAdres().setAdresL2(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresL2();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_GLN("PodmiotUpowazniony.Adres.GLN", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiotUpowazniony().getAdres().setGLN(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getGLN();
        }
    },

    /**
     * The correspondence address is reached through getAdresKoresp() and is written independently
     * of Adres.
     */
    PODMIOTUPOWAZNIONY_ADRESKORESP_KODKRAJU("PodmiotUpowazniony.AdresKoresp.KodKraju", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiotUpowazniony().getAdresKoresp().setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getKodKraju().value();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESL1("PodmiotUpowazniony.AdresKoresp.AdresL1", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiotUpowazniony().getAdresKoresp().setAdresL1(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresL1();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESL2("PodmiotUpowazniony.AdresKoresp.AdresL2", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiotUpowazniony().getAdresKoresp().setAdresL2(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresL2();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_GLN("PodmiotUpowazniony.AdresKoresp.GLN", Types.STRING,
            (faktura, type, value) -> faktura.getPodmiotUpowazniony().getAdresKoresp().setGLN(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getGLN();
        }
    },

    /**
     * The element class here is PodmiotUpowazniony.DaneKontaktowe, whose fields are EmailPU and
     * TelefonPU rather than Email and Telefon, so the path and the accessors keep those names.
     */
    PODMIOTUPOWAZNIONY_DANEKONTAKTOWE_EMAILPU("PodmiotUpowazniony.DaneKontaktowe.EmailPU", Types.STRING_ARRAY,
            eachPodmiotUpowaznionyDaneKontaktowe((e, type, value) -> e.setEmailPU(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getDaneKontaktowe().stream().map(e -> e.getEmailPU()).toArray(String[]::new);
        }
    },
    /**
     * TelefonPU fills the same contact elements as EmailPU by index, growing the list only when
     * the incoming array is longer.
     */
    PODMIOTUPOWAZNIONY_DANEKONTAKTOWE_TELEFONPU("PodmiotUpowazniony.DaneKontaktowe.TelefonPU", Types.STRING_ARRAY,
            eachPodmiotUpowaznionyDaneKontaktowe((e, type, value) -> e.setTelefonPU(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getPodmiotUpowazniony().getDaneKontaktowe().stream().map(e -> e.getTelefonPU()).toArray(String[]::new);
        }
    },

    /**
     * A single BigInteger field written with toBigInteger; it is not part of a list, so a single
     * value is expected here.
     */
    PODMIOTUPOWAZNIONY_ROLAPU("PodmiotUpowazniony.RolaPU", Types.INTEGER,
            (faktura, type, value) -> faktura.getPodmiotUpowazniony().setRolaPU(toBigInteger(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getPodmiotUpowazniony().getRolaPU());
        }
    },

    /**
     * Currency codes map through TKodWaluty.fromValue. Reading calls value() directly, so the
     * currency code must be set on the invoice being read.
     */
    FA_KODWALUTY("Fa.KodWaluty", Types.STRING,
            (faktura, type, value) -> faktura.getFa().setKodWaluty(TKodWaluty.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getKodWaluty().value();
        }
    },
    /**
     * Date keys write through toXmlGregorianCalendar and read through toDate, so callers exchange
     * Joda LocalDate values for the model's XML calendar. The same converter also serves DATETIME
     * keys, with the caller's Type telling it which form it receives.
     */
    FA_P_1("Fa.P_1", Types.DATE,
            (faktura, type, value) -> faktura.getFa().setP1(toXmlGregorianCalendar(type, value))) {
        @Override
        public LocalDate getValue(FakturaV2 faktura) {
            return toDate(faktura.getFa().getP1());
        }
    },
    /**
     * P_1M is stored as text, so it takes TypeConverter.toString rather than any enum or number
     * conversion.
     */
    FA_P_1M("Fa.P_1M", Types.STRING,
            (faktura, type, value) -> faktura.getFa().setP1M(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getP1M();
        }
    },
    /**
     * A free-text field; whatever string the converter yields is written unchanged.
     */
    FA_P_2("Fa.P_2", Types.STRING,
            (faktura, type, value) -> faktura.getFa().setP2(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getP2();
        }
    },
    /**
     * A repeated plain string rather than a list of objects, so the setter comes from eachValue.
     * Writing {"W1", "W2"} grows the string list to two with null placeholders and then replaces
     * each slot with the converted item; reading copies the list into a String[] as it stands.
     */
    FA_WZ("Fa.WZ", Types.STRING_ARRAY,
            eachValue(faktura -> faktura.getFa().getWZ(), (type, value) -> TypeConverter.toString(type, value))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWZ().toArray(String[]::new);
        }
    },
    /**
     * A single DATE field under getFa(), using the same date conversion pair as P_1.
     */
    FA_P_6("Fa.P_6", Types.DATE,
            (faktura, type, value) -> faktura.getFa().setP6(toXmlGregorianCalendar(type, value))) {
        @Override
        public LocalDate getValue(FakturaV2 faktura) {
            return toDate(faktura.getFa().getP6());
        }
    },

    /**
     * OkresFa is reached through getOkresFa() without creating it, so a target whose period object
     * is null throws on write. P_6_Od and P_6_Do are written independently of each other.
     */
    FA_OKRESFA_P_6_OD("Fa.OkresFa.P_6_Od", Types.DATE,
            (faktura, type, value) -> faktura.getFa().getOkresFa().setP6Od(toXmlGregorianCalendar(type, value))) {
        @Override
        public LocalDate getValue(FakturaV2 faktura) {
            return toDate(faktura.getFa().getOkresFa().getP6Od());
        }
    },
    FA_OKRESFA_P_6_DO("Fa.OkresFa.P_6_Do", Types.DATE,
            (faktura, type, value) -> faktura.getFa().getOkresFa().setP6Do(toXmlGregorianCalendar(type, value))) {
        @Override
        public LocalDate getValue(FakturaV2 faktura) {
            return toDate(faktura.getFa().getOkresFa().getP6Do());
        }
    },

    /**
     * Amount keys from here to KursWalutyZ share one pattern: toBigDecimal on write, toFloat on
     * read, returning Double. The order of the constants affects only values() and stream(), not
     * lookup, since findByKey goes by the path string.
     */
    FA_P_13_1("Fa.P_13_1", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP131(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP131());
        }
    },
    FA_P_14_1("Fa.P_14_1", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP141(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP141());
        }
    },
    /**
     * The W-suffixed amounts are separate BigDecimal fields with their own setters; writing P_14_1
     * does not change P_14_1W or the other way round.
     */
    FA_P_14_1W("Fa.P_14_1W", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP141W(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP141W());
        }
    },
    FA_P_13_2("Fa.P_13_2", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP132(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP132());
        }
    },
    FA_P_14_2("Fa.P_14_2", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP142(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP142());
        }
    },
    FA_P_14_2W("Fa.P_14_2W", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP142W(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP142W());
        }
    },
    FA_P_13_3("Fa.P_13_3", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP133(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP133());
        }
    },
    FA_P_14_3("Fa.P_14_3", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP143(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP143());
        }
    },
    FA_P_14_3W("Fa.P_14_3W", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP143W(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP143W());
        }
    },
    FA_P_13_4("Fa.P_13_4", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP134(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP134());
        }
    },
    FA_P_14_4("Fa.P_14_4", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP144(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP144());
        }
    },
    FA_P_14_4W("Fa.P_14_4W", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP144W(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP144W());
        }
    },
    FA_P_13_5("Fa.P_13_5", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP135(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP135());
        }
    },
    FA_P_14_5("Fa.P_14_5", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP145(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP145());
        }
    },
    /**
     * The three-part paths keep their extra underscore in the key string, while the model
     * accessors drop all underscores, as with getP1361.
     */
    FA_P_13_6_1("Fa.P_13_6_1", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP1361(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP1361());
        }
    },
    FA_P_13_6_2("Fa.P_13_6_2", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP1362(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP1362());
        }
    },
    FA_P_13_6_3("Fa.P_13_6_3", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP1363(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP1363());
        }
    },
    FA_P_13_7("Fa.P_13_7", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP137(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP137());
        }
    },
    FA_P_13_8("Fa.P_13_8", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP138(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP138());
        }
    },
    FA_P_13_9("Fa.P_13_9", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP139(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP139());
        }
    },
    FA_P_13_10("Fa.P_13_10", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP1310(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP1310());
        }
    },
    FA_P_13_11("Fa.P_13_11", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP1311(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP1311());
        }
    },
    /**
     * P_15 is stored as given; nothing here computes it from the other amounts or the invoice
     * lines.
     */
    FA_P_15("Fa.P_15", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP15(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP15());
        }
    },
    /**
     * A rate stored as BigDecimal and read as Double like the amounts, so a caller passes a Double
     * or whatever toBigDecimal accepts for the caller's Type.
     */
    FA_KURSWALUTYZ("Fa.KursWalutyZ", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setKursWalutyZ(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getKursWalutyZ());
        }
    },

    /**
     * Adnotacje fields are Byte in the model: written with toByte and read with toInteger, so a
     * caller passes and receives Integer values. getAdnotacje() must exist on both read and write.
     */
    FA_ADNOTACJE_P_16("Fa.Adnotacje.P_16", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().setP16(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getP16());
        }
    },
    FA_ADNOTACJE_P_17("Fa.Adnotacje.P_17", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().setP17(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getP17());
        }
    },
    FA_ADNOTACJE_P_18("Fa.Adnotacje.P_18", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().setP18(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getP18());
        }
    },
    FA_ADNOTACJE_P_18A("Fa.Adnotacje.P_18A", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().setP18A(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getP18A());
        }
    },

    /**
     * P_19 is an INTEGER key written with toByte, while P_19A to P_19C are text, so the same
     * Zwolnienie object mixes converters; each setter writes only its own field.
     */
    FA_ADNOTACJE_ZWOLNIENIE_P_19("Fa.Adnotacje.Zwolnienie.P_19", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getZwolnienie().setP19(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getZwolnienie().getP19());
        }
    },
    /**
     * Text field on the Zwolnienie object, which must exist since getZwolnienie() is dereferenced
     * without creation.
     */
    FA_ADNOTACJE_ZWOLNIENIE_P_19A("Fa.Adnotacje.Zwolnienie.P_19A", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getZwolnienie().setP19A(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getZwolnienie().getP19A();
        }
    },
    FA_ADNOTACJE_ZWOLNIENIE_P_19B("Fa.Adnotacje.Zwolnienie.P_19B", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getZwolnienie().setP19B(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getZwolnienie().getP19B();
        }
    },
    FA_ADNOTACJE_ZWOLNIENIE_P_19C("Fa.Adnotacje.Zwolnienie.P_19C", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getZwolnienie().setP19C(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getZwolnienie().getP19C();
        }
    },
    /**
     * Another Byte field on Zwolnienie, handled like P_19.
     */
    FA_ADNOTACJE_ZWOLNIENIE_P_19N("Fa.Adnotacje.Zwolnienie.P_19N", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getZwolnienie().setP19N(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getZwolnienie().getP19N());
        }
    },

    /**
     * NoweSrodkiTransportu holds single fields, like P_22 here, and the NowySrodekTransportu list
     * below. Single fields are written through getNoweSrodkiTransportu() directly, list fields
     * through eachNowySrodekTransportu.
     */
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_P_22("Fa.Adnotacje.NoweSrodkiTransportu.P_22", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().setP22(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getP22());
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_P_42_5("Fa.Adnotacje.NoweSrodkiTransportu.P_42_5", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().setP425(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getP425());
        }
    },

    /**
     * A DATE_ARRAY key: elementType turns DATE_ARRAY into DATE before each item reaches
     * toXmlGregorianCalendar, so the converter sees one date per element, never the whole array.
     */
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22A("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22A", Types.DATE_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22A(toXmlGregorianCalendar(type, value)))) {
        @Override
        public LocalDate[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> toDate(e.getP22A())).toArray(LocalDate[]::new);
        }
    },
    /**
     * Written with toBigInteger and read as Integer[]; the number is stored as given, and no link
     * to the invoice lines is made here.
     */
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_NRWIERSZANST("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_NrWierszaNST", Types.INTEGER_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setPNrWierszaNST(toBigInteger(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> toInteger(e.getPNrWierszaNST())).toArray(Integer[]::new);
        }
    },
    /**
     * The string fields of each NowySrodekTransportu element from here to P_22D1 all use
     * eachNowySrodekTransportu, so writing any of them with an array of three grows the list to
     * three elements even while the other fields of those elements stay empty.
     */
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22BMK("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22BMK", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22BMK(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22BMK()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22BMD("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22BMD", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22BMD(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22BMD()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22BK("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22BK", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22BK(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22BK()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22BNR("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22BNR", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22BNR(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22BNR()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22BRP("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22BRP", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22BRP(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22BRP()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22B("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22B", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22B(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22B()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22B1("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22B1", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22B1(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22B1()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22B2("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22B2", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22B2(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22B2()).toArray(String[]::new);
        }
    },
    /**
     * Like the other P_22B fields, a per-element string: index i of this key and index i of P_22A
     * address the same NowySrodekTransportu element.
     */
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22B3("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22B3", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22B3(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22B3()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22B4("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22B4", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22B4(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22B4()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22BT("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22BT", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22BT(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22BT()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22C("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22C", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22C(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22C()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22C1("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22C1", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22C1(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22C1()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22D("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22D", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22D(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22D()).toArray(String[]::new);
        }
    },
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_NOWYSRODEKTRANSPORTU_P_22D1("Fa.Adnotacje.NoweSrodkiTransportu.NowySrodekTransportu.P_22D1", Types.STRING_ARRAY,
            eachNowySrodekTransportu((e, type, value) -> e.setP22D1(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu().stream().map(e -> e.getP22D1()).toArray(String[]::new);
        }
    },

    /**
     * Back to a single Byte field on NoweSrodkiTransportu, after the list keys; a single value,
     * not an array, is expected.
     */
    FA_ADNOTACJE_NOWESRODKITRANSPORTU_P_22N("Fa.Adnotacje.NoweSrodkiTransportu.P_22N", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().setP22N(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getP22N());
        }
    },

    /**
     * A Byte field directly on Adnotacje, with the same toByte/toInteger pair as P_16.
     */
    FA_ADNOTACJE_P_23("Fa.Adnotacje.P_23", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().setP23(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getP23());
        }
    },

    /**
     * getPMarzy() is dereferenced without creation on both read and write, so the six PMarzy keys
     * need the PMarzy object to be present.
     */
    FA_ADNOTACJE_PMARZY_P_PMARZY("Fa.Adnotacje.PMarzy.P_PMarzy", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getPMarzy().setPPMarzy(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getPMarzy().getPPMarzy());
        }
    },
    FA_ADNOTACJE_PMARZY_P_PMARZY_2("Fa.Adnotacje.PMarzy.P_PMarzy_2", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getPMarzy().setPPMarzy2(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getPMarzy().getPPMarzy2());
        }
    },
    FA_ADNOTACJE_PMARZY_P_PMARZY_3_1("Fa.Adnotacje.PMarzy.P_PMarzy_3_1", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getPMarzy().setPPMarzy31(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getPMarzy().getPPMarzy31());
        }
    },
    FA_ADNOTACJE_PMARZY_P_PMARZY_3_2("Fa.Adnotacje.PMarzy.P_PMarzy_3_2", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getPMarzy().setPPMarzy32(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getPMarzy().getPPMarzy32());
        }
    },
    FA_ADNOTACJE_PMARZY_P_PMARZY_3_3("Fa.Adnotacje.PMarzy.P_PMarzy_3_3", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getPMarzy().setPPMarzy33(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getPMarzy().getPPMarzy33());
        }
    },
    FA_ADNOTACJE_PMARZY_P_PMARZYN("Fa.Adnotacje.PMarzy.P_PMarzyN", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getAdnotacje().getPMarzy().setPPMarzyN(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getAdnotacje().getPMarzy().getPPMarzyN());
        }
    },

    /**
     * The invoice kind is a coded enum: TRodzajFaktury.fromValue on write and value() on read, so
     * the string read from one invoice can be written unchanged into another.
     */
    FA_RODZAJFAKTURY("Fa.RodzajFaktury", Types.STRING,
            (faktura, type, value) -> faktura.getFa().setRodzajFaktury(TRodzajFaktury.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getRodzajFaktury().value();
        }
    },
    /**
     * Free text stored with no conversion beyond TypeConverter.toString.
     */
    FA_PRZYCZYNAKOREKTY("Fa.PrzyczynaKorekty", Types.STRING,
            (faktura, type, value) -> faktura.getFa().setPrzyczynaKorekty(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getPrzyczynaKorekty();
        }
    },
    /**
     * A BigInteger field read through toInteger, like the other INTEGER keys on BigInteger fields.
     */
    FA_TYPKOREKTY("Fa.TypKorekty", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().setTypKorekty(toBigInteger(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getTypKorekty());
        }
    },

    /**
     * Each DaneFaKorygowanej element gathers a date, a number and the NrKSeF fields, written index
     * by index: setting the dates {d1, d2} and then the numbers {"A", "B"} gives two elements, d1
     * with A and d2 with B.
     */
    FA_DANEFAKORYGOWANEJ_DATAWYSTFAKORYGOWANEJ("Fa.DaneFaKorygowanej.DataWystFaKorygowanej", Types.DATE_ARRAY,
            eachDaneFaKorygowanej((e, type, value) -> e.setDataWystFaKorygowanej(toXmlGregorianCalendar(type, value)))) {
        @Override
        public LocalDate[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getDaneFaKorygowanej().stream().map(e -> toDate(e.getDataWystFaKorygowanej())).toArray(LocalDate[]::new);
        }
    },
    FA_DANEFAKORYGOWANEJ_NRFAKORYGOWANEJ("Fa.DaneFaKorygowanej.NrFaKorygowanej", Types.STRING_ARRAY,
            eachDaneFaKorygowanej((e, type, value) -> e.setNrFaKorygowanej(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getDaneFaKorygowanej().stream().map(e -> e.getNrFaKorygowanej()).toArray(String[]::new);
        }
    },
    /**
     * NrKSeF and NrKSeFN are INTEGER_ARRAY keys on Byte fields, so each item goes through toByte
     * with the INTEGER item type.
     */
    FA_DANEFAKORYGOWANEJ_NRKSEF("Fa.DaneFaKorygowanej.NrKSeF", Types.INTEGER_ARRAY,
            eachDaneFaKorygowanej((e, type, value) -> e.setNrKSeF(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getDaneFaKorygowanej().stream().map(e -> toInteger(e.getNrKSeF())).toArray(Integer[]::new);
        }
    },
    /**
     * A string per element; an element without it reads as null in the array at its own index.
     */
    FA_DANEFAKORYGOWANEJ_NRKSEFFAKORYGOWANEJ("Fa.DaneFaKorygowanej.NrKSeFFaKorygowanej", Types.STRING_ARRAY,
            eachDaneFaKorygowanej((e, type, value) -> e.setNrKSeFFaKorygowanej(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getDaneFaKorygowanej().stream().map(e -> e.getNrKSeFFaKorygowanej()).toArray(String[]::new);
        }
    },
    FA_DANEFAKORYGOWANEJ_NRKSEFN("Fa.DaneFaKorygowanej.NrKSeFN", Types.INTEGER_ARRAY,
            eachDaneFaKorygowanej((e, type, value) -> e.setNrKSeFN(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getDaneFaKorygowanej().stream().map(e -> toInteger(e.getNrKSeFN())).toArray(Integer[]::new);
        }
    },

    /**
     * A single text field under getFa(), not part of the DaneFaKorygowanej list, so it takes a
     * single value.
     */
    FA_OKRESFAKORYGOWANEJ("Fa.OkresFaKorygowanej", Types.STRING,
            (faktura, type, value) -> faktura.getFa().setOkresFaKorygowanej(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getOkresFaKorygowanej();
        }
    },
    FA_NRFAKORYGOWANY("Fa.NrFaKorygowany", Types.STRING,
            (faktura, type, value) -> faktura.getFa().setNrFaKorygowany(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getNrFaKorygowany();
        }
    },

    /**
     * Podmiot1K is reached through getFa().getPodmiot1K() and written by direct setters that
     * require it to exist, whereas Podmiot2K below is a list whose setters create missing
     * children.
     */
    FA_PODMIOT1K_PREFIKSPODATNIKA("Fa.Podmiot1K.PrefiksPodatnika", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getPodmiot1K().setPrefiksPodatnika(TKodyKrajowUE.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot1K().getPrefiksPodatnika().value();
        }
    },

    /**
     * Requires both getPodmiot1K() and getDaneIdentyfikacyjne() to return objects on read and on
     * write.
     */
    FA_PODMIOT1K_DANEIDENTYFIKACYJNE_NIP("Fa.Podmiot1K.DaneIdentyfikacyjne.NIP", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getPodmiot1K().getDaneIdentyfikacyjne().setNIP(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot1K().getDaneIdentyfikacyjne().getNIP();
        }
    },
    FA_PODMIOT1K_DANEIDENTYFIKACYJNE_NAZWA("Fa.Podmiot1K.DaneIdentyfikacyjne.Nazwa", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getPodmiot1K().getDaneIdentyfikacyjne().setNazwa(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot1K().getDaneIdentyfikacyjne().getNazwa();
        }
    },

    /**
     * Unguarded read of the country code, like the Podmiot1 address.
     */
    FA_PODMIOT1K_ADRES_KODKRAJU("Fa.Podmiot1K.Adres.KodKraju", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getPodmiot1K().getAdres().setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot1K().getAdres().getKodKraju().value();
        }
    },
    FA_PODMIOT1K_ADRES_ADRESL1("Fa.Podmiot1K.Adres.AdresL1", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getPodmiot1K().getAdres().setAdresL1(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot1K().getAdres().getAdresL1();
        }
    },
    FA_PODMIOT1K_ADRES_ADRESL2("Fa.Podmiot1K.Adres.AdresL2", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getPodmiot1K().getAdres().setAdresL2(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot1K().getAdres().getAdresL2();
        }
    },
    FA_PODMIOT1K_ADRES_GLN("Fa.Podmiot1K.Adres.GLN", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getPodmiot1K().getAdres().setGLN(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot1K().getAdres().getGLN();
        }
    },

    /**
     * Writes go through daneIdentyfikacyjne(e), which creates and attaches a TPodmiot2 when the
     * element has none, so writing NIP into a freshly grown Podmiot2K element works. Reading
     * creates nothing and dereferences getDaneIdentyfikacyjne() directly.
     */
    FA_PODMIOT2K_DANEIDENTYFIKACYJNE_NIP("Fa.Podmiot2K.DaneIdentyfikacyjne.NIP", Types.STRING_ARRAY,
            eachPodmiot2K((e, type, value) -> daneIdentyfikacyjne(e).setNIP(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot2K().stream().map(e -> e.getDaneIdentyfikacyjne().getNIP()).toArray(String[]::new);
        }
    },
    /**
     * The KodUE read guards only the code with Optional; the write reuses or creates the
     * identification object through daneIdentyfikacyjne(e).
     */
    FA_PODMIOT2K_DANEIDENTYFIKACYJNE_KODUE("Fa.Podmiot2K.DaneIdentyfikacyjne.KodUE", Types.STRING_ARRAY,
            eachPodmiot2K((e, type, value) -> daneIdentyfikacyjne(e).setKodUE(TKodyKrajowUE.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot2K().stream().map(e -> Optional.ofNullable(e.getDaneIdentyfikacyjne().getKodUE()).map(TKodyKrajowUE::value).orElse(null)).toArray(String[]::new);
        }
    },
    FA_PODMIOT2K_DANEIDENTYFIKACYJNE_NRVATUE("Fa.Podmiot2K.DaneIdentyfikacyjne.NrVatUE", Types.STRING_ARRAY,
            eachPodmiot2K((e, type, value) -> daneIdentyfikacyjne(e).setNrVatUE(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot2K().stream().map(e -> e.getDaneIdentyfikacyjne().getNrVatUE()).toArray(String[]::new);
        }
    },
    FA_PODMIOT2K_DANEIDENTYFIKACYJNE_KODKRAJU("Fa.Podmiot2K.DaneIdentyfikacyjne.KodKraju", Types.STRING_ARRAY,
            eachPodmiot2K((e, type, value) -> daneIdentyfikacyjne(e).setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot2K().stream().map(e -> Optional.ofNullable(e.getDaneIdentyfikacyjne().getKodKraju()).map(TKodKraju::value).orElse(null)).toArray(String[]::new);
        }
    },
    /**
     * Written into the same TPodmiot2 as NIP; child() finds it already attached on the second
     * write and does not replace it.
     */
    FA_PODMIOT2K_DANEIDENTYFIKACYJNE_NRID("Fa.Podmiot2K.DaneIdentyfikacyjne.NrID", Types.STRING_ARRAY,
            eachPodmiot2K((e, type, value) -> daneIdentyfikacyjne(e).setNrID(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot2K().stream().map(e -> e.getDaneIdentyfikacyjne().getNrID()).toArray(String[]::new);
        }
    },
    /**
     * BrakID passes the null guard before toInteger, so an element without it reads as null.
     */
    FA_PODMIOT2K_DANEIDENTYFIKACYJNE_BRAKID("Fa.Podmiot2K.DaneIdentyfikacyjne.BrakID", Types.INTEGER_ARRAY,
            eachPodmiot2K((e, type, value) -> daneIdentyfikacyjne(e).setBrakID(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot2K().stream().map(e -> Optional.ofNullable(e.getDaneIdentyfikacyjne().getBrakID()).map(TypeConverter::toInteger).orElse(null)).toArray(Integer[]::new);
        }
    },
    FA_PODMIOT2K_DANEIDENTYFIKACYJNE_NAZWA("Fa.Podmiot2K.DaneIdentyfikacyjne.Nazwa", Types.STRING_ARRAY,
            eachPodmiot2K((e, type, value) -> daneIdentyfikacyjne(e).setNazwa(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot2K().stream().map(e -> e.getDaneIdentyfikacyjne().getNazwa()).toArray(String[]::new);
        }
    },

    /**
     * adres(e) likewise creates the address on first write. Reading guards an absent address with
     * Optional, so an element without one reads as null at its index.
     */
    FA_PODMIOT2K_ADRES_KODKRAJU("Fa.Podmiot2K.Adres.KodKraju", Types.STRING_ARRAY,
            eachPodmiot2K((e, type, value) -> adres(e).setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot2K().stream().map(e -> Optional.ofNullable(e.getAdres()).map(TAdres2::getKodKraju).map(TKodKraju::value).orElse(null)).toArray(String[]::new);
        }
    },
    /**
     * Same on-demand address as the country code; writing AdresL1 alone still creates the TAdres2
     * for that element.
     */
    FA_PODMIOT2K_ADRES_ADRESL1("Fa.Podmiot2K.Adres.AdresL1", Types.STRING_ARRAY,
            eachPodmiot2K((e, type, value) -> adres(e).setAdresL1(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot2K().stream().map(e -> Optional.ofNullable(e.getAdres()).map(TAdres2::getAdresL1).orElse(null)).toArray(String[]::new);
        }
    },
    FA_PODMIOT2K_ADRES_ADRESL2("Fa.Podmiot2K.Adres.AdresL2", Types.STRING_ARRAY,
            eachPodmiot2K((e, type, value) -> adres(e).setAdresL2(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot2K().stream().map(e -> Optional.ofNullable(e.getAdres()).map(TAdres2::getAdresL2).orElse(null)).toArray(String[]::new);
        }
    },
    FA_PODMIOT2K_ADRES_GLN("Fa.Podmiot2K.Adres.GLN", Types.STRING_ARRAY,
            eachPodmiot2K((e, type, value) -> adres(e).setGLN(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot2K().stream().map(e -> Optional.ofNullable(e.getAdres()).map(TAdres2::getGLN).orElse(null)).toArray(String[]::new);
        }
    },

    /**
     * Stored on the Podmiot2K element itself, not in a child object, so no child() call is needed
     * for the write.
     */
    FA_PODMIOT2K_IDNABYWCY("Fa.Podmiot2K.IDNabywcy", Types.STRING_ARRAY,
            eachPodmiot2K((e, type, value) -> e.setIDNabywcy(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPodmiot2K().stream().map(e -> e.getIDNabywcy()).toArray(String[]::new);
        }
    },

    /**
     * A single BigDecimal field under getFa(), converted with the usual toBigDecimal/toFloat pair.
     */
    FA_P_15ZK("Fa.P_15ZK", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setP15ZK(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getP15ZK());
        }
    },
    FA_KURSWALUTYZK("Fa.KursWalutyZK", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().setKursWalutyZK(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getKursWalutyZK());
        }
    },

    /**
     * Three parallel arrays over the ZaliczkaCzesciowa list: date, amount and rate at index i
     * belong to the same element i, on read and on write.
     */
    FA_ZALICZKACZESCIOWA_P_6Z("Fa.ZaliczkaCzesciowa.P_6Z", Types.DATE_ARRAY,
            eachZaliczkaCzesciowa((e, type, value) -> e.setP6Z(toXmlGregorianCalendar(type, value)))) {
        @Override
        public LocalDate[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZaliczkaCzesciowa().stream().map(e -> toDate(e.getP6Z())).toArray(LocalDate[]::new);
        }
    },
    /**
     * Amounts of the partial advances, converted item by item with toBigDecimal; an item left null
     * in the input leaves that element's amount unchanged.
     */
    FA_ZALICZKACZESCIOWA_P_15Z("Fa.ZaliczkaCzesciowa.P_15Z", Types.FLOAT_ARRAY,
            eachZaliczkaCzesciowa((e, type, value) -> e.setP15Z(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZaliczkaCzesciowa().stream().map(e -> toFloat(e.getP15Z())).toArray(Double[]::new);
        }
    },
    FA_ZALICZKACZESCIOWA_KURSWALUTYZW("Fa.ZaliczkaCzesciowa.KursWalutyZW", Types.FLOAT_ARRAY,
            eachZaliczkaCzesciowa((e, type, value) -> e.setKursWalutyZW(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZaliczkaCzesciowa().stream().map(e -> toFloat(e.getKursWalutyZW())).toArray(Double[]::new);
        }
    },

    FA_FP("Fa.FP", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().setFP(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getFP());
        }
    },
    FA_TP("Fa.TP", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().setTP(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getTP());
        }
    },

    /**
     * Elements are TKluczWartosc objects. NrWiersza, Klucz and Wartosc are set by separate keys,
     * so a caller fills one description entry by writing the same index under all three.
     */
    FA_DODATKOWYOPIS_NRWIERSZA("Fa.DodatkowyOpis.NrWiersza", Types.INTEGER_ARRAY,
            eachDodatkowyOpis((e, type, value) -> e.setNrWiersza(toBigInteger(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getDodatkowyOpis().stream().map(e -> toInteger(e.getNrWiersza())).toArray(Integer[]::new);
        }
    },
    /**
     * Klucz strings fill the TKluczWartosc elements by index; a shorter array than the list leaves
     * later elements as they were.
     */
    FA_DODATKOWYOPIS_KLUCZ("Fa.DodatkowyOpis.Klucz", Types.STRING_ARRAY,
            eachDodatkowyOpis((e, type, value) -> e.setKlucz(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getDodatkowyOpis().stream().map(e -> e.getKlucz()).toArray(String[]::new);
        }
    },
    FA_DODATKOWYOPIS_WARTOSC("Fa.DodatkowyOpis.Wartosc", Types.STRING_ARRAY,
            eachDodatkowyOpis((e, type, value) -> e.setWartosc(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getDodatkowyOpis().stream().map(e -> e.getWartosc()).toArray(String[]::new);
        }
    },

    /**
     * A Byte field per element, converted with toByte like the other NrKSeF flags.
     */
    FA_FAKTURAZALICZKOWA_NRKSEFZN("Fa.FakturaZaliczkowa.NrKSeFZN", Types.INTEGER_ARRAY,
            eachFakturaZaliczkowa((e, type, value) -> e.setNrKSeFZN(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFakturaZaliczkowa().stream().map(e -> toInteger(e.getNrKSeFZN())).toArray(Integer[]::new);
        }
    },
    /**
     * Per-element string, aligned by index with NrKSeFZN and NrKSeFFaZaliczkowej.
     */
    FA_FAKTURAZALICZKOWA_NRFAZALICZKOWEJ("Fa.FakturaZaliczkowa.NrFaZaliczkowej", Types.STRING_ARRAY,
            eachFakturaZaliczkowa((e, type, value) -> e.setNrFaZaliczkowej(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFakturaZaliczkowa().stream().map(e -> e.getNrFaZaliczkowej()).toArray(String[]::new);
        }
    },
    FA_FAKTURAZALICZKOWA_NRKSEFFAZALICZKOWEJ("Fa.FakturaZaliczkowa.NrKSeFFaZaliczkowej", Types.STRING_ARRAY,
            eachFakturaZaliczkowa((e, type, value) -> e.setNrKSeFFaZaliczkowej(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFakturaZaliczkowa().stream().map(e -> e.getNrKSeFFaZaliczkowej()).toArray(String[]::new);
        }
    },

    FA_ZWROTAKCYZY("Fa.ZwrotAkcyzy", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().setZwrotAkcyzy(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getZwrotAkcyzy());
        }
    },

    FA_FAWIERSZ_NRWIERSZAFA("Fa.FaWiersz.NrWierszaFa", Types.INTEGER_ARRAY,
            eachFaWiersz((e, type, value) -> e.setNrWierszaFa(toBigInteger(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toInteger(e.getNrWierszaFa())).toArray(Integer[]::new);
        }
    },
    /**
     * The path keeps UU_ID while the model accessors are getUUID and setUUID; findByKey must be
     * given the path form.
     */
    FA_FAWIERSZ_UU_ID("Fa.FaWiersz.UU_ID", Types.STRING_ARRAY,
            eachFaWiersz((e, type, value) -> e.setUUID(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> e.getUUID()).toArray(String[]::new);
        }
    },
    /**
     * Per-line date converted with toXmlGregorianCalendar after elementType reduces DATE_ARRAY to
     * DATE.
     */
    FA_FAWIERSZ_P_6A("Fa.FaWiersz.P_6A", Types.DATE_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP6A(toXmlGregorianCalendar(type, value)))) {
        @Override
        public LocalDate[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toDate(e.getP6A())).toArray(LocalDate[]::new);
        }
    },
    FA_FAWIERSZ_P_7("Fa.FaWiersz.P_7", Types.STRING_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP7(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> e.getP7()).toArray(String[]::new);
        }
    },
    FA_FAWIERSZ_INDEKS("Fa.FaWiersz.Indeks", Types.STRING_ARRAY,
            eachFaWiersz((e, type, value) -> e.setIndeks(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> e.getIndeks()).toArray(String[]::new);
        }
    },
    FA_FAWIERSZ_GTIN("Fa.FaWiersz.GTIN", Types.STRING_ARRAY,
            eachFaWiersz((e, type, value) -> e.setGTIN(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> e.getGTIN()).toArray(String[]::new);
        }
    },
    FA_FAWIERSZ_PKWIU("Fa.FaWiersz.PKWiU", Types.STRING_ARRAY,
            eachFaWiersz((e, type, value) -> e.setPKWiU(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> e.getPKWiU()).toArray(String[]::new);
        }
    },
    FA_FAWIERSZ_CN("Fa.FaWiersz.CN", Types.STRING_ARRAY,
            eachFaWiersz((e, type, value) -> e.setCN(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> e.getCN()).toArray(String[]::new);
        }
    },
    FA_FAWIERSZ_PKOB("Fa.FaWiersz.PKOB", Types.STRING_ARRAY,
            eachFaWiersz((e, type, value) -> e.setPKOB(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> e.getPKOB()).toArray(String[]::new);
        }
    },
    FA_FAWIERSZ_P_8A("Fa.FaWiersz.P_8A", Types.STRING_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP8A(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> e.getP8A()).toArray(String[]::new);
        }
    },
    /**
     * Numeric line fields from P_8B on pass each item through toBigDecimal with type FLOAT, so
     * callers hand over Double items; the model keeps BigDecimal, and getValue returns Double[]
     * through toFloat.
     */
    FA_FAWIERSZ_P_8B("Fa.FaWiersz.P_8B", Types.FLOAT_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP8B(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toFloat(e.getP8B())).toArray(Double[]::new);
        }
    },
    FA_FAWIERSZ_P_9A("Fa.FaWiersz.P_9A", Types.FLOAT_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP9A(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toFloat(e.getP9A())).toArray(Double[]::new);
        }
    },
    FA_FAWIERSZ_P_9B("Fa.FaWiersz.P_9B", Types.FLOAT_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP9B(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toFloat(e.getP9B())).toArray(Double[]::new);
        }
    },
    FA_FAWIERSZ_P_10("Fa.FaWiersz.P_10", Types.FLOAT_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP10(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toFloat(e.getP10())).toArray(Double[]::new);
        }
    },
    FA_FAWIERSZ_P_11("Fa.FaWiersz.P_11", Types.FLOAT_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP11(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toFloat(e.getP11())).toArray(Double[]::new);
        }
    },
    FA_FAWIERSZ_P_11A("Fa.FaWiersz.P_11A", Types.FLOAT_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP11A(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toFloat(e.getP11A())).toArray(Double[]::new);
        }
    },
    /**
     * Stored per line like the other amounts; nothing here derives it from P_11 or the tax rate.
     */
    FA_FAWIERSZ_P_11VAT("Fa.FaWiersz.P_11Vat", Types.FLOAT_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP11Vat(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toFloat(e.getP11Vat())).toArray(Double[]::new);
        }
    },
    /**
     * P_12 is text while P_12_XII is a number: the two keys target different fields of the same
     * line and use different converters.
     */
    FA_FAWIERSZ_P_12("Fa.FaWiersz.P_12", Types.STRING_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP12(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> e.getP12()).toArray(String[]::new);
        }
    },
    FA_FAWIERSZ_P_12_XII("Fa.FaWiersz.P_12_XII", Types.FLOAT_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP12XII(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toFloat(e.getP12XII())).toArray(Double[]::new);
        }
    },
    /**
     * A Byte field per line, converted with toByte and read as Integer.
     */
    FA_FAWIERSZ_P_12_ZAL_15("Fa.FaWiersz.P_12_Zal_15", Types.INTEGER_ARRAY,
            eachFaWiersz((e, type, value) -> e.setP12Zal15(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toInteger(e.getP12Zal15())).toArray(Integer[]::new);
        }
    },
    FA_FAWIERSZ_KWOTAAKCYZY("Fa.FaWiersz.KwotaAkcyzy", Types.FLOAT_ARRAY,
            eachFaWiersz((e, type, value) -> e.setKwotaAkcyzy(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toFloat(e.getKwotaAkcyzy())).toArray(Double[]::new);
        }
    },
    /**
     * Coded per line with TGTU.fromValue. The read maps a line without a code to null, keeping the
     * array aligned with the lines.
     */
    FA_FAWIERSZ_GTU("Fa.FaWiersz.GTU", Types.STRING_ARRAY,
            eachFaWiersz((e, type, value) -> e.setGTU(TGTU.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> Optional.ofNullable(e.getGTU()).map(TGTU::value).orElse(null)).toArray(String[]::new);
        }
    },
    /**
     * Same guarded pattern through TOznaczenieProcedury; lines without a procedure read as null.
     */
    FA_FAWIERSZ_PROCEDURA("Fa.FaWiersz.Procedura", Types.STRING_ARRAY,
            eachFaWiersz((e, type, value) -> e.setProcedura(TOznaczenieProcedury.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> Optional.ofNullable(e.getProcedura()).map(TOznaczenieProcedury::value).orElse(null)).toArray(String[]::new);
        }
    },
    /**
     * A per-line rate stored as BigDecimal, independent of the invoice-level rate fields.
     */
    FA_FAWIERSZ_KURSWALUTY("Fa.FaWiersz.KursWaluty", Types.FLOAT_ARRAY,
            eachFaWiersz((e, type, value) -> e.setKursWaluty(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toFloat(e.getKursWaluty())).toArray(Double[]::new);
        }
    },
    FA_FAWIERSZ_STANPRZED("Fa.FaWiersz.StanPrzed", Types.INTEGER_ARRAY,
            eachFaWiersz((e, type, value) -> e.setStanPrzed(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getFaWiersz().stream().map(e -> toInteger(e.getStanPrzed())).toArray(Integer[]::new);
        }
    },

    /**
     * Obciazenia and Odliczenia are separate lists with the same Kwota and Powod fields but
     * separate element classes, so each has its own helper. SumaObciazen is a single field that is
     * not recomputed from the list here.
     */
    FA_ROZLICZENIE_OBCIAZENIA_KWOTA("Fa.Rozliczenie.Obciazenia.Kwota", Types.FLOAT_ARRAY,
            eachObciazenia((e, type, value) -> e.setKwota(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getRozliczenie().getObciazenia().stream().map(e -> toFloat(e.getKwota())).toArray(Double[]::new);
        }
    },
    /**
     * Powod fills the same Obciazenia elements as Kwota, index by index.
     */
    FA_ROZLICZENIE_OBCIAZENIA_POWOD("Fa.Rozliczenie.Obciazenia.Powod", Types.STRING_ARRAY,
            eachObciazenia((e, type, value) -> e.setPowod(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getRozliczenie().getObciazenia().stream().map(e -> e.getPowod()).toArray(String[]::new);
        }
    },

    /**
     * A single field under getRozliczenie(), which must exist on both read and write.
     */
    FA_ROZLICZENIE_SUMAOBCIAZEN("Fa.Rozliczenie.SumaObciazen", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().getRozliczenie().setSumaObciazen(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getRozliczenie().getSumaObciazen());
        }
    },

    /**
     * The deductions list grows independently of the charges list; writing here never changes
     * Obciazenia.
     */
    FA_ROZLICZENIE_ODLICZENIA_KWOTA("Fa.Rozliczenie.Odliczenia.Kwota", Types.FLOAT_ARRAY,
            eachOdliczenia((e, type, value) -> e.setKwota(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getRozliczenie().getOdliczenia().stream().map(e -> toFloat(e.getKwota())).toArray(Double[]::new);
        }
    },
    FA_ROZLICZENIE_ODLICZENIA_POWOD("Fa.Rozliczenie.Odliczenia.Powod", Types.STRING_ARRAY,
            eachOdliczenia((e, type, value) -> e.setPowod(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getRozliczenie().getOdliczenia().stream().map(e -> e.getPowod()).toArray(String[]::new);
        }
    },

    FA_ROZLICZENIE_SUMAODLICZEN("Fa.Rozliczenie.SumaOdliczen", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().getRozliczenie().setSumaOdliczen(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getRozliczenie().getSumaOdliczen());
        }
    },
    FA_ROZLICZENIE_DOZAPLATY("Fa.Rozliczenie.DoZaplaty", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().getRozliczenie().setDoZaplaty(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getRozliczenie().getDoZaplaty());
        }
    },
    /**
     * Stored as given, not derived from the sums above.
     */
    FA_ROZLICZENIE_DOROZLICZENIA("Fa.Rozliczenie.DoRozliczenia", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().getRozliczenie().setDoRozliczenia(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getRozliczenie().getDoRozliczenia());
        }
    },

    /**
     * Platnosc single fields are written through getPlatnosc() directly, so the payment object
     * must exist; its lists below grow on demand.
     */
    FA_PLATNOSC_ZAPLACONO("Fa.Platnosc.Zaplacono", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getPlatnosc().setZaplacono(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getPlatnosc().getZaplacono());
        }
    },
    /**
     * A single date converted through toXmlGregorianCalendar, independent of the partial payment
     * dates in the list below.
     */
    FA_PLATNOSC_DATAZAPLATY("Fa.Platnosc.DataZaplaty", Types.DATE,
            (faktura, type, value) -> faktura.getFa().getPlatnosc().setDataZaplaty(toXmlGregorianCalendar(type, value))) {
        @Override
        public LocalDate getValue(FakturaV2 faktura) {
            return toDate(faktura.getFa().getPlatnosc().getDataZaplaty());
        }
    },
    FA_PLATNOSC_ZNACZNIKZAPLATYCZESCIOWEJ("Fa.Platnosc.ZnacznikZaplatyCzesciowej", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getPlatnosc().setZnacznikZaplatyCzesciowej(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getPlatnosc().getZnacznikZaplatyCzesciowej());
        }
    },

    /**
     * Amount and date of each partial payment are parallel arrays over ZaplataCzesciowa, aligned
     * by index.
     */
    FA_PLATNOSC_ZAPLATACZESCIOWA_KWOTAZAPLATYCZESCIOWEJ("Fa.Platnosc.ZaplataCzesciowa.KwotaZaplatyCzesciowej", Types.FLOAT_ARRAY,
            eachZaplataCzesciowa((e, type, value) -> e.setKwotaZaplatyCzesciowej(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getZaplataCzesciowa().stream().map(e -> toFloat(e.getKwotaZaplatyCzesciowej())).toArray(Double[]::new);
        }
    },
    FA_PLATNOSC_ZAPLATACZESCIOWA_DATAZAPLATYCZESCIOWEJ("Fa.Platnosc.ZaplataCzesciowa.DataZaplatyCzesciowej", Types.DATE_ARRAY,
            eachZaplataCzesciowa((e, type, value) -> e.setDataZaplatyCzesciowej(toXmlGregorianCalendar(type, value)))) {
        @Override
        public LocalDate[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getZaplataCzesciowa().stream().map(e -> toDate(e.getDataZaplatyCzesciowej())).toArray(LocalDate[]::new);
        }
    },

    /**
     * Termin and TerminOpis fill the same TerminPlatnosci elements by index.
     */
    FA_PLATNOSC_TERMINPLATNOSCI_TERMIN("Fa.Platnosc.TerminPlatnosci.Termin", Types.DATE_ARRAY,
            eachTerminPlatnosci((e, type, value) -> e.setTermin(toXmlGregorianCalendar(type, value)))) {
        @Override
        public LocalDate[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getTerminPlatnosci().stream().map(e -> toDate(e.getTermin())).toArray(LocalDate[]::new);
        }
    },
    FA_PLATNOSC_TERMINPLATNOSCI_TERMINOPIS("Fa.Platnosc.TerminPlatnosci.TerminOpis", Types.STRING_ARRAY,
            eachTerminPlatnosci((e, type, value) -> e.setTerminOpis(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getTerminPlatnosci().stream().map(e -> e.getTerminOpis()).toArray(String[]::new);
        }
    },

    /**
     * FormaPlatnosci converts with toBigInteger while PlatnoscInna uses toByte; both expose
     * Integer to callers.
     */
    FA_PLATNOSC_FORMAPLATNOSCI("Fa.Platnosc.FormaPlatnosci", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getPlatnosc().setFormaPlatnosci(toBigInteger(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getPlatnosc().getFormaPlatnosci());
        }
    },
    FA_PLATNOSC_PLATNOSCINNA("Fa.Platnosc.PlatnoscInna", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getPlatnosc().setPlatnoscInna(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getPlatnosc().getPlatnoscInna());
        }
    },
    /**
     * Free text stored unchanged after TypeConverter.toString.
     */
    FA_PLATNOSC_OPISPLATNOSCI("Fa.Platnosc.OpisPlatnosci", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getPlatnosc().setOpisPlatnosci(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getOpisPlatnosci();
        }
    },

    /**
     * RachunekBankowy and RachunekBankowyFaktora hold the same element class, TRachunekBankowy,
     * but are different lists, so writing the NrRB of one never touches the other.
     */
    FA_PLATNOSC_RACHUNEKBANKOWY_NRRB("Fa.Platnosc.RachunekBankowy.NrRB", Types.STRING_ARRAY,
            eachRachunekBankowy((e, type, value) -> e.setNrRB(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowy().stream().map(e -> e.getNrRB()).toArray(String[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWY_SWIFT("Fa.Platnosc.RachunekBankowy.SWIFT", Types.STRING_ARRAY,
            eachRachunekBankowy((e, type, value) -> e.setSWIFT(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowy().stream().map(e -> e.getSWIFT()).toArray(String[]::new);
        }
    },
    /**
     * A BigInteger per account written with toBigInteger and read through toInteger.
     */
    FA_PLATNOSC_RACHUNEKBANKOWY_RACHUNEKWLASNYBANKU("Fa.Platnosc.RachunekBankowy.RachunekWlasnyBanku", Types.INTEGER_ARRAY,
            eachRachunekBankowy((e, type, value) -> e.setRachunekWlasnyBanku(toBigInteger(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowy().stream().map(e -> toInteger(e.getRachunekWlasnyBanku())).toArray(Integer[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWY_NAZWABANKU("Fa.Platnosc.RachunekBankowy.NazwaBanku", Types.STRING_ARRAY,
            eachRachunekBankowy((e, type, value) -> e.setNazwaBanku(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowy().stream().map(e -> e.getNazwaBanku()).toArray(String[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWY_OPISRACHUNKU("Fa.Platnosc.RachunekBankowy.OpisRachunku", Types.STRING_ARRAY,
            eachRachunekBankowy((e, type, value) -> e.setOpisRachunku(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowy().stream().map(e -> e.getOpisRachunku()).toArray(String[]::new);
        }
    },

    /**
     * The factor accounts use eachRachunekBankowyFaktora, so their indexes count from zero within
     * their own list.
     */
    FA_PLATNOSC_RACHUNEKBANKOWYFAKTORA_NRRB("Fa.Platnosc.RachunekBankowyFaktora.NrRB", Types.STRING_ARRAY,
            eachRachunekBankowyFaktora((e, type, value) -> e.setNrRB(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowyFaktora().stream().map(e -> e.getNrRB()).toArray(String[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWYFAKTORA_SWIFT("Fa.Platnosc.RachunekBankowyFaktora.SWIFT", Types.STRING_ARRAY,
            eachRachunekBankowyFaktora((e, type, value) -> e.setSWIFT(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowyFaktora().stream().map(e -> e.getSWIFT()).toArray(String[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWYFAKTORA_RACHUNEKWLASNYBANKU("Fa.Platnosc.RachunekBankowyFaktora.RachunekWlasnyBanku", Types.INTEGER_ARRAY,
            eachRachunekBankowyFaktora((e, type, value) -> e.setRachunekWlasnyBanku(toBigInteger(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowyFaktora().stream().map(e -> toInteger(e.getRachunekWlasnyBanku())).toArray(Integer[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWYFAKTORA_NAZWABANKU("Fa.Platnosc.RachunekBankowyFaktora.NazwaBanku", Types.STRING_ARRAY,
            eachRachunekBankowyFaktora((e, type, value) -> e.setNazwaBanku(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowyFaktora().stream().map(e -> e.getNazwaBanku()).toArray(String[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWYFAKTORA_OPISRACHUNKU("Fa.Platnosc.RachunekBankowyFaktora.OpisRachunku", Types.STRING_ARRAY,
            eachRachunekBankowyFaktora((e, type, value) -> e.setOpisRachunku(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowyFaktora().stream().map(e -> e.getOpisRachunku()).toArray(String[]::new);
        }
    },

    /**
     * getSkonto() is used without creation. Both fields are free text, WysokoscSkonta included, so
     * no number conversion takes place.
     */
    FA_PLATNOSC_SKONTO_WARUNKISKONTA("Fa.Platnosc.Skonto.WarunkiSkonta", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getPlatnosc().getSkonto().setWarunkiSkonta(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getSkonto().getWarunkiSkonta();
        }
    },
    FA_PLATNOSC_SKONTO_WYSOKOSCSKONTA("Fa.Platnosc.Skonto.WysokoscSkonta", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getPlatnosc().getSkonto().setWysokoscSkonta(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getPlatnosc().getSkonto().getWysokoscSkonta();
        }
    },

    /**
     * DataUmowy and NrUmowy fill the Umowy elements by index; getWarunkiTransakcji() must exist
     * for the list to be reached.
     */
    FA_WARUNKITRANSAKCJI_UMOWY_DATAUMOWY("Fa.WarunkiTransakcji.Umowy.DataUmowy", Types.DATE_ARRAY,
            eachUmowy((e, type, value) -> e.setDataUmowy(toXmlGregorianCalendar(type, value)))) {
        @Override
        public LocalDate[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getUmowy().stream().map(e -> toDate(e.getDataUmowy())).toArray(LocalDate[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_UMOWY_NRUMOWY("Fa.WarunkiTransakcji.Umowy.NrUmowy", Types.STRING_ARRAY,
            eachUmowy((e, type, value) -> e.setNrUmowy(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getUmowy().stream().map(e -> e.getNrUmowy()).toArray(String[]::new);
        }
    },

    /**
     * Orders work like contracts: date and number arrays align by index over the Zamowienia list.
     */
    FA_WARUNKITRANSAKCJI_ZAMOWIENIA_DATAZAMOWIENIA("Fa.WarunkiTransakcji.Zamowienia.DataZamowienia", Types.DATE_ARRAY,
            eachZamowienia((e, type, value) -> e.setDataZamowienia(toXmlGregorianCalendar(type, value)))) {
        @Override
        public LocalDate[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getZamowienia().stream().map(e -> toDate(e.getDataZamowienia())).toArray(LocalDate[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_ZAMOWIENIA_NRZAMOWIENIA("Fa.WarunkiTransakcji.Zamowienia.NrZamowienia", Types.STRING_ARRAY,
            eachZamowienia((e, type, value) -> e.setNrZamowienia(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getZamowienia().stream().map(e -> e.getNrZamowienia()).toArray(String[]::new);
        }
    },

    /**
     * Like FA_WZ, a repeated plain string filled by eachValue. Writing a single String rather than
     * an array sets only the first slot and leaves any later entries as they were.
     */
    FA_WARUNKITRANSAKCJI_NRPARTIITOWARU("Fa.WarunkiTransakcji.NrPartiiTowaru", Types.STRING_ARRAY,
            eachValue(faktura -> faktura.getFa().getWarunkiTransakcji().getNrPartiiTowaru(), (type, value) -> TypeConverter.toString(type, value))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getNrPartiiTowaru().toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_WARUNKIDOSTAWY("Fa.WarunkiTransakcji.WarunkiDostawy", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getWarunkiTransakcji().setWarunkiDostawy(TypeConverter.toString(type, value))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getWarunkiDostawy();
        }
    },
    /**
     * A single BigDecimal under getWarunkiTransakcji(), separate from the invoice-level rates.
     */
    FA_WARUNKITRANSAKCJI_KURSUMOWNY("Fa.WarunkiTransakcji.KursUmowny", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().getWarunkiTransakcji().setKursUmowny(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getWarunkiTransakcji().getKursUmowny());
        }
    },
    /**
     * TKodWaluty as for Fa.KodWaluty; getWalutaUmowna() must be non-null when reading.
     */
    FA_WARUNKITRANSAKCJI_WALUTAUMOWNA("Fa.WarunkiTransakcji.WalutaUmowna", Types.STRING,
            (faktura, type, value) -> faktura.getFa().getWarunkiTransakcji().setWalutaUmowna(TKodWaluty.fromValue(TypeConverter.toString(type, value)))) {
        @Override
        public String getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getWalutaUmowna().value();
        }
    },

    /**
     * Transport is a list; every Transport key uses eachTransport, and the nested objects of an
     * element (Przewoznik, WysylkaZ, WysylkaDo) are created on demand by the child() helpers.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_RODZAJTRANSPORTU("Fa.WarunkiTransakcji.Transport.RodzajTransportu", Types.INTEGER_ARRAY,
            eachTransport((e, type, value) -> e.setRodzajTransportu(toBigInteger(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> toInteger(e.getRodzajTransportu())).toArray(Integer[]::new);
        }
    },
    /**
     * TransportInny is a Byte, converted per item with toByte; RodzajTransportu above uses
     * toBigInteger.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_TRANSPORTINNY("Fa.WarunkiTransakcji.Transport.TransportInny", Types.INTEGER_ARRAY,
            eachTransport((e, type, value) -> e.setTransportInny(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> toInteger(e.getTransportInny())).toArray(Integer[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_OPISINNEGOTRANSPORTU("Fa.WarunkiTransakcji.Transport.OpisInnegoTransportu", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> e.setOpisInnegoTransportu(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> e.getOpisInnegoTransportu()).toArray(String[]::new);
        }
    },

    /**
     * Two levels of creation on write: przewoznik(e) attaches a Przewoznik if there is none, and
     * daneIdentyfikacyjne(...) then attaches its TPodmiot2, so a write on a new Transport element
     * builds the whole path. Reading guards both levels with Optional and yields null where either
     * is absent.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_NIP("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.NIP", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> daneIdentyfikacyjne(przewoznik(e)).setNIP(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getPrzewoznik()).map(Przewoznik::getDaneIdentyfikacyjne).map(TPodmiot2::getNIP).orElse(null)).toArray(String[]::new);
        }
    },
    /**
     * The read chains three Optional steps before value(), so a missing carrier, identification or
     * code each give null at that index.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_KODUE("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.KodUE", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> daneIdentyfikacyjne(przewoznik(e)).setKodUE(TKodyKrajowUE.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getPrzewoznik()).map(Przewoznik::getDaneIdentyfikacyjne).map(TPodmiot2::getKodUE).map(TKodyKrajowUE::value).orElse(null)).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_NRVATUE("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.NrVatUE", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> daneIdentyfikacyjne(przewoznik(e)).setNrVatUE(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getPrzewoznik()).map(Przewoznik::getDaneIdentyfikacyjne).map(TPodmiot2::getNrVatUE).orElse(null)).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_KODKRAJU("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.KodKraju", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> daneIdentyfikacyjne(przewoznik(e)).setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getPrzewoznik()).map(Przewoznik::getDaneIdentyfikacyjne).map(TPodmiot2::getKodKraju).map(TKodKraju::value).orElse(null)).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_NRID("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.NrID", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> daneIdentyfikacyjne(przewoznik(e)).setNrID(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getPrzewoznik()).map(Przewoznik::getDaneIdentyfikacyjne).map(TPodmiot2::getNrID).orElse(null)).toArray(String[]::new);
        }
    },
    /**
     * The Optional chain reaches BrakID before toInteger, so a carrier without identification
     * reads as null at that index.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_BRAKID("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.BrakID", Types.INTEGER_ARRAY,
            eachTransport((e, type, value) -> daneIdentyfikacyjne(przewoznik(e)).setBrakID(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getPrzewoznik()).map(Przewoznik::getDaneIdentyfikacyjne).map(TPodmiot2::getBrakID).map(TypeConverter::toInteger).orElse(null)).toArray(Integer[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_NAZWA("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.Nazwa", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> daneIdentyfikacyjne(przewoznik(e)).setNazwa(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getPrzewoznik()).map(Przewoznik::getDaneIdentyfikacyjne).map(TPodmiot2::getNazwa).orElse(null)).toArray(String[]::new);
        }
    },

    /**
     * adresPrzewoznika creates the address under the carrier after przewoznik has created the
     * carrier, so the order inside the lambda is parent first.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_KODKRAJU("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.KodKraju", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> adresPrzewoznika(przewoznik(e)).setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getPrzewoznik()).map(Przewoznik::getAdresPrzewoznika).map(TAdres2::getKodKraju).map(TKodKraju::value).orElse(null)).toArray(String[]::new);
        }
    },
    /**
     * Writing AdresL1 alone still creates both the carrier and its address for that Transport
     * element.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESL1("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresL1", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> adresPrzewoznika(przewoznik(e)).setAdresL1(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getPrzewoznik()).map(Przewoznik::getAdresPrzewoznika).map(TAdres2::getAdresL1).orElse(null)).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESL2("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresL2", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> adresPrzewoznika(przewoznik(e)).setAdresL2(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getPrzewoznik()).map(Przewoznik::getAdresPrzewoznika).map(TAdres2::getAdresL2).orElse(null)).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_GLN("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.GLN", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> adresPrzewoznika(przewoznik(e)).setGLN(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getPrzewoznik()).map(Przewoznik::getAdresPrzewoznika).map(TAdres2::getGLN).orElse(null)).toArray(String[]::new);
        }
    },

    FA_WARUNKITRANSAKCJI_TRANSPORT_NRZLECENIATRANSPORTU("Fa.WarunkiTransakcji.Transport.NrZleceniaTransportu", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> e.setNrZleceniaTransportu(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> e.getNrZleceniaTransportu()).toArray(String[]::new);
        }
    },
    /**
     * OpisLadunku converts with toBigInteger and LadunekInny with toByte, although both are
     * INTEGER_ARRAY keys.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_OPISLADUNKU("Fa.WarunkiTransakcji.Transport.OpisLadunku", Types.INTEGER_ARRAY,
            eachTransport((e, type, value) -> e.setOpisLadunku(toBigInteger(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> toInteger(e.getOpisLadunku())).toArray(Integer[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_LADUNEKINNY("Fa.WarunkiTransakcji.Transport.LadunekInny", Types.INTEGER_ARRAY,
            eachTransport((e, type, value) -> e.setLadunekInny(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> toInteger(e.getLadunekInny())).toArray(Integer[]::new);
        }
    },
    /**
     * Free text per transport, aligned by index with the other Transport keys.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_OPISINNEGOLADUNKU("Fa.WarunkiTransakcji.Transport.OpisInnegoLadunku", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> e.setOpisInnegoLadunku(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> e.getOpisInnegoLadunku()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_JEDNOSTKAOPAKOWANIA("Fa.WarunkiTransakcji.Transport.JednostkaOpakowania", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> e.setJednostkaOpakowania(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> e.getJednostkaOpakowania()).toArray(String[]::new);
        }
    },
    /**
     * DATETIME_ARRAY: elementType hands DATETIME to toXmlGregorianCalendar for each item, and the
     * read returns Joda LocalDateTime[] through toLocalDateTime.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_DATAGODZROZPTRANSPORTU("Fa.WarunkiTransakcji.Transport.DataGodzRozpTransportu", Types.DATETIME_ARRAY,
            eachTransport((e, type, value) -> e.setDataGodzRozpTransportu(toXmlGregorianCalendar(type, value)))) {
        @Override
        public LocalDateTime[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> toLocalDateTime(e.getDataGodzRozpTransportu())).toArray(LocalDateTime[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_DATAGODZZAKTRANSPORTU("Fa.WarunkiTransakcji.Transport.DataGodzZakTransportu", Types.DATETIME_ARRAY,
            eachTransport((e, type, value) -> e.setDataGodzZakTransportu(toXmlGregorianCalendar(type, value)))) {
        @Override
        public LocalDateTime[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> toLocalDateTime(e.getDataGodzZakTransportu())).toArray(LocalDateTime[]::new);
        }
    },

    /**
     * wysylkaZ(e) creates the WysylkaZ address on first write; the read maps an absent address to
     * null.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_KODKRAJU("Fa.WarunkiTransakcji.Transport.WysylkaZ.KodKraju", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> wysylkaZ(e).setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getWysylkaZ()).map(TAdres2::getKodKraju).map(TKodKraju::value).orElse(null)).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESL1("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresL1", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> wysylkaZ(e).setAdresL1(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getWysylkaZ()).map(TAdres2::getAdresL1).orElse(null)).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESL2("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresL2", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> wysylkaZ(e).setAdresL2(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getWysylkaZ()).map(TAdres2::getAdresL2).orElse(null)).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_GLN("Fa.WarunkiTransakcji.Transport.WysylkaZ.GLN", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> wysylkaZ(e).setGLN(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getWysylkaZ()).map(TAdres2::getGLN).orElse(null)).toArray(String[]::new);
        }
    },

    /**
     * WysylkaPrzez is a list inside each Transport, so these four keys are read-only and join per
     * transport: a transport through two entries with codes C1 and C2 reads as "C1,C2". Here
     * getKodKraju().value() has no null guard, so an entry without a country code makes getValue
     * throw.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_KODKRAJU("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> e.getWysylkaPrzez().stream().map(e2 -> e2.getKodKraju().value()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    /**
     * Joined per transport like the country codes; a null AdresL1 appears as the text null inside
     * the joined string.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESL1("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresL1", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> e.getWysylkaPrzez().stream().map(e2 -> e2.getAdresL1()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESL2("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresL2", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> e.getWysylkaPrzez().stream().map(e2 -> e2.getAdresL2()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_GLN("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> e.getWysylkaPrzez().stream().map(e2 -> e2.getGLN()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },

    /**
     * wysylkaDo(e) creates its address independently of WysylkaZ, so writing one never touches the
     * other.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_KODKRAJU("Fa.WarunkiTransakcji.Transport.WysylkaDo.KodKraju", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> wysylkaDo(e).setKodKraju(TKodKraju.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getWysylkaDo()).map(TAdres2::getKodKraju).map(TKodKraju::value).orElse(null)).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESL1("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresL1", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> wysylkaDo(e).setAdresL1(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getWysylkaDo()).map(TAdres2::getAdresL1).orElse(null)).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESL2("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresL2", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> wysylkaDo(e).setAdresL2(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getWysylkaDo()).map(TAdres2::getAdresL2).orElse(null)).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_GLN("Fa.WarunkiTransakcji.Transport.WysylkaDo.GLN", Types.STRING_ARRAY,
            eachTransport((e, type, value) -> wysylkaDo(e).setGLN(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(e -> Optional.ofNullable(e.getWysylkaDo()).map(TAdres2::getGLN).orElse(null)).toArray(String[]::new);
        }
    },

    /**
     * A single Byte field under getWarunkiTransakcji().
     */
    FA_WARUNKITRANSAKCJI_PODMIOTPOSREDNICZACY("Fa.WarunkiTransakcji.PodmiotPosredniczacy", Types.INTEGER,
            (faktura, type, value) -> faktura.getFa().getWarunkiTransakcji().setPodmiotPosredniczacy(toByte(type, value))) {
        @Override
        public Integer getValue(FakturaV2 faktura) {
            return toInteger(faktura.getFa().getWarunkiTransakcji().getPodmiotPosredniczacy());
        }
    },

    /**
     * getZamowienie() is dereferenced directly here and in the list function of
     * eachZamowienieWiersz, so the Zamowienie object must exist before any of these keys is
     * written.
     */
    FA_ZAMOWIENIE_WARTOSCZAMOWIENIA("Fa.Zamowienie.WartoscZamowienia", Types.FLOAT,
            (faktura, type, value) -> faktura.getFa().getZamowienie().setWartoscZamowienia(toBigDecimal(type, value))) {
        @Override
        public Double getValue(FakturaV2 faktura) {
            return toFloat(faktura.getFa().getZamowienie().getWartoscZamowienia());
        }
    },

    /**
     * The Zamowienie line keys mirror the invoice line keys with a Z suffix and fill
     * ZamowienieWiersz elements by index through eachZamowienieWiersz.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_NRWIERSZAZAM("Fa.Zamowienie.ZamowienieWiersz.NrWierszaZam", Types.INTEGER_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setNrWierszaZam(toBigInteger(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> toInteger(e.getNrWierszaZam())).toArray(Integer[]::new);
        }
    },
    /**
     * As with UU_ID, the path keeps UU_IDZ while the accessors are getUUIDZ and setUUIDZ.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_UU_IDZ("Fa.Zamowienie.ZamowienieWiersz.UU_IDZ", Types.STRING_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setUUIDZ(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> e.getUUIDZ()).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_7Z("Fa.Zamowienie.ZamowienieWiersz.P_7Z", Types.STRING_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setP7Z(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> e.getP7Z()).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_INDEKSZ("Fa.Zamowienie.ZamowienieWiersz.IndeksZ", Types.STRING_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setIndeksZ(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> e.getIndeksZ()).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_GTINZ("Fa.Zamowienie.ZamowienieWiersz.GTINZ", Types.STRING_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setGTINZ(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> e.getGTINZ()).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_PKWIUZ("Fa.Zamowienie.ZamowienieWiersz.PKWiUZ", Types.STRING_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setPKWiUZ(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> e.getPKWiUZ()).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_CNZ("Fa.Zamowienie.ZamowienieWiersz.CNZ", Types.STRING_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setCNZ(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> e.getCNZ()).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_PKOBZ("Fa.Zamowienie.ZamowienieWiersz.PKOBZ", Types.STRING_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setPKOBZ(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> e.getPKOBZ()).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_8AZ("Fa.Zamowienie.ZamowienieWiersz.P_8AZ", Types.STRING_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setP8AZ(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> e.getP8AZ()).toArray(String[]::new);
        }
    },
    /**
     * Numeric Zamowienie line fields use toBigDecimal on write and toFloat on read, returning
     * Double[].
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_8BZ("Fa.Zamowienie.ZamowienieWiersz.P_8BZ", Types.FLOAT_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setP8BZ(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> toFloat(e.getP8BZ())).toArray(Double[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_9AZ("Fa.Zamowienie.ZamowienieWiersz.P_9AZ", Types.FLOAT_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setP9AZ(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> toFloat(e.getP9AZ())).toArray(Double[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_11NETTOZ("Fa.Zamowienie.ZamowienieWiersz.P_11NettoZ", Types.FLOAT_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setP11NettoZ(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> toFloat(e.getP11NettoZ())).toArray(Double[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_11VATZ("Fa.Zamowienie.ZamowienieWiersz.P_11VatZ", Types.FLOAT_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setP11VatZ(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> toFloat(e.getP11VatZ())).toArray(Double[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_12Z("Fa.Zamowienie.ZamowienieWiersz.P_12Z", Types.STRING_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setP12Z(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> e.getP12Z()).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_12Z_XII("Fa.Zamowienie.ZamowienieWiersz.P_12Z_XII", Types.FLOAT_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setP12ZXII(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> toFloat(e.getP12ZXII())).toArray(Double[]::new);
        }
    },
    /**
     * A Byte per Zamowienie line, converted with toByte.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_12Z_ZAL_15("Fa.Zamowienie.ZamowienieWiersz.P_12Z_Zal_15", Types.INTEGER_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setP12ZZal15(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> toInteger(e.getP12ZZal15())).toArray(Integer[]::new);
        }
    },
    /**
     * Coded with TGTU like the invoice lines; a line without a code reads as null.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_GTUZ("Fa.Zamowienie.ZamowienieWiersz.GTUZ", Types.STRING_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setGTUZ(TGTU.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> Optional.ofNullable(e.getGTUZ()).map(TGTU::value).orElse(null)).toArray(String[]::new);
        }
    },
    /**
     * Uses TOznaczenieProceduryZ, a separate enum from the TOznaczenieProcedury of the invoice
     * lines, so the two keys convert through different fromValue methods.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_PROCEDURAZ("Fa.Zamowienie.ZamowienieWiersz.ProceduraZ", Types.STRING_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setProceduraZ(TOznaczenieProceduryZ.fromValue(TypeConverter.toString(type, value))))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> Optional.ofNullable(e.getProceduraZ()).map(TOznaczenieProceduryZ::value).orElse(null)).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_KWOTAAKCYZYZ("Fa.Zamowienie.ZamowienieWiersz.KwotaAkcyzyZ", Types.FLOAT_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setKwotaAkcyzyZ(toBigDecimal(type, value)))) {
        @Override
        public Double[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> toFloat(e.getKwotaAkcyzyZ())).toArray(Double[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_STANPRZEDZ("Fa.Zamowienie.ZamowienieWiersz.StanPrzedZ", Types.INTEGER_ARRAY,
            eachZamowienieWiersz((e, type, value) -> e.setStanPrzedZ(toByte(type, value)))) {
        @Override
        public Integer[] getValue(FakturaV2 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(e -> toInteger(e.getStanPrzedZ())).toArray(Integer[]::new);
        }
    },

    /**
     * The footer lists live under getStopka(), which both read and write dereference directly.
     */
    STOPKA_INFORMACJE_STOPKAFAKTURY("Stopka.Informacje.StopkaFaktury", Types.STRING_ARRAY,
            eachInformacje((e, type, value) -> e.setStopkaFaktury(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getStopka().getInformacje().stream().map(e -> e.getStopkaFaktury()).toArray(String[]::new);
        }
    },

    /**
     * PelnaNazwa, KRS, REGON and BDO fill the same Rejestry elements by index.
     */
    STOPKA_REJESTRY_PELNANAZWA("Stopka.Rejestry.PelnaNazwa", Types.STRING_ARRAY,
            eachRejestry((e, type, value) -> e.setPelnaNazwa(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getStopka().getRejestry().stream().map(e -> e.getPelnaNazwa()).toArray(String[]::new);
        }
    },
    STOPKA_REJESTRY_KRS("Stopka.Rejestry.KRS", Types.STRING_ARRAY,
            eachRejestry((e, type, value) -> e.setKRS(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getStopka().getRejestry().stream().map(e -> e.getKRS()).toArray(String[]::new);
        }
    },
    STOPKA_REJESTRY_REGON("Stopka.Rejestry.REGON", Types.STRING_ARRAY,
            eachRejestry((e, type, value) -> e.setREGON(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getStopka().getRejestry().stream().map(e -> e.getREGON()).toArray(String[]::new);
        }
    },
    STOPKA_REJESTRY_BDO("Stopka.Rejestry.BDO", Types.STRING_ARRAY,
            eachRejestry((e, type, value) -> e.setBDO(TypeConverter.toString(type, value)))) {
        @Override
        public String[] getValue(FakturaV2 faktura) {
            return faktura.getStopka().getRejestry().stream().map(e -> e.getBDO()).toArray(String[]::new);
        }
    }
    /**
     * Ends the constant list. The static map below can only be built after all constants exist,
     * because enum constants are created before the other static fields are initialised.
     */
    ;

    /**
     * Built once at class initialisation from values(). Collectors.toMap throws
     * IllegalStateException on a duplicate key, so two constants with the same path would make the
     * enum fail to load, turning a duplicate into an immediate error rather than a silent
     * overwrite.
     */
    private static final Map<String, KsefKeysV2> BY_KEY = stream().collect(Collectors.toMap(KsefKeysV2::getKey, Function.identity()));

    /**
     * The dotted element path, matched exactly and case-sensitively by findByKey and returned by
     * both getKey and toString.
     */
    private final String key;
    /**
     * The Type of what getValue returns: the scalar Types for single keys and the array Types for
     * keys inside a list.
     */
    private final Type<?> type;
    /**
     * Null for read-only keys; both isPossibleToSet and setValue test it.
     */
    private final Setter<FakturaV2> setter;
    /**
     * Each constant gets its own Translator reference, set when the constant is constructed;
     * getDesc reads messages through it.
     */
    private final Translator t = Translators.get("com.valdador.plugin-plus-ksef");

    /**
     * Read-only constants use this form; the null setter it passes is what makes isPossibleToSet
     * false and setValue throw.
     */
    KsefKeysV2(String key, Type<?> type) {
        this(key, type, null);
    }

    /**
     * Constant arguments may call the static helper methods, which work during construction, but
     * could not use static fields such as BY_KEY, which are still null at that point.
     */
    KsefKeysV2(String key, Type<?> type, Setter<FakturaV2> setter) {
        this.key = key;
        this.type = type;
        this.setter = setter;
    }

    public static Stream<KsefKeysV2> stream() {
        // A new stream over values() in declaration order; values() returns a fresh array on each
        // call, so callers cannot alter the enum's own order through it.
        return Stream.of(KsefKeysV2.values());
    }

    /** The key with this path, or null when there is none. */
    public static KsefKeysV2 findByKey(String key) {
        // Exact match on the path: "Fa.P_1" gives FA_P_1, while "FA_P_1" or "fa.p_1" gives null.
        // The null test keeps a null key away from the map lookup. Enum valueOf goes by constant
        // name instead of by path.
        return key == null ? null : BY_KEY.get(key);
    }

    /**
     * Each constant overrides this with a covariant return type (String, Integer, Double, Joda
     * LocalDate or LocalDateTime, or arrays of these) matching getType(). A list key returns an
     * empty array for an empty list.
     */
    public abstract Object getValue(FakturaV2 faktura);

    /**
     * Sets the key on an invoice built as a {@link FakturaV2ExportSchema}, converting the value of the given type.
     * For a key in a list an array value (Object[]) sets the element of the same index, the list growing to the
     * array's length; a single value sets the first element.
     *
     * @throws UnsupportedOperationException when the key cannot be set (see {@link #isPossibleToSet()})
     */
    public void setValue(FakturaV2 faktura, Type<?> type, Object value) {
        // Checked before anything is converted, so a read-only key fails without touching the
        // invoice.
        if (setter == null) {
            throw new UnsupportedOperationException("The KSeF key cannot be set: " + key);
        }
        // The type passed here is the caller's value type, which shadows the field of the same
        // name; for list keys, each or eachValue reduces it to the item type through elementType.
        setter.set(faktura, type, value);
    }

    public boolean isPossibleToSet() {
        // Lets callers filter keys, for instance with
        // stream().filter(KsefKeysV2::isPossibleToSet), before calling setValue instead of
        // catching UnsupportedOperationException.
        return setter != null;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Type<?> getType() {
        return type;
    }

    @Override
    public String toString() {
        // Returns the path, not the constant name, so string concatenation and logs show Fa.P_1
        // for FA_P_1; name() still gives the constant name.
        return key;
    }

    @Override
    public String getDesc() {
        // The message key is the fixed prefix plus the path: FA_P_1 looks up
        // plusksef.v2.autotask.LoadInvoiceInfoFromXml.context.desc.Fa.P_1. What comes back when no
        // such message exists is decided by the translator.
        return t.getMessage("plusksef.v2.autotask.LoadInvoiceInfoFromXml.context.desc." + key);
    }

    /** Sets a value on an object: an invoice, or an element of one of its lists. */
    @FunctionalInterface
    private interface Setter<T> {
        /**
         * Receives the target, the caller's value type and the raw value. T is FakturaV2 for
         * whole-invoice setters and the element class for the per-element setters that each wraps.
         */
        void set(T target, Type<?> type, Object value);
    }

    /** A setter of a field of the elements of a list (one element per array item, or the first for a single value). */
    private static <E> Setter<FakturaV2> each(Function<FakturaV2, List<E>> list, Supplier<E> newElement, Setter<E> setter) {
        // The returned setter does its work at call time: it fetches the list, sizes it, derives
        // the item type once and then writes the items, so the same constant can be applied to any
        // number of invoices.
        return (faktura, type, value) -> {
            // The list is fetched afresh for each invoice passed in; elements are added to and
            // read from whatever list the function returns.
            List<E> elements = list.apply(faktura);
            // Growing first guarantees that elements.get(i) is in range for every index forEach
            // produces. An empty list and a three-item array give three new elements, while a list
            // of five and a two-item array stays at five, with elements 2 to 4 untouched.
            grow(elements, length(value), newElement);
            // Computed once per call rather than per item. A caller passing a scalar Type with an
            // array value keeps that scalar Type for each item.
            Type<?> elementType = elementType(type);
            // Each item goes to the element of the same index. Null items are skipped by forEach,
            // so the element at that index keeps whatever it held.
            forEach(value, (i, item) -> setter.set(elements.get(i), elementType, item));
        };
    }

    /** A setter of the values of a repeated simple element (one value per array item, or the first). */
    private static <V> Setter<FakturaV2> eachValue(Function<FakturaV2, List<V>> list, BiFunction<Type<?>, Object, V> converter) {
        // Same flow as each, but the list holds the converted values themselves, so slots are
        // replaced with set rather than objects being changed in place.
        return (faktura, type, value) -> {
            List<V> values = list.apply(faktura);
            // Placeholders are null because there is no element object to create. A null item in
            // the input leaves its null placeholder, so {"A", null} written to an empty list gives
            // the converted A followed by null.
            grow(values, length(value), () -> null);
            Type<?> elementType = elementType(type);
            // set replaces the slot at i, so writing a shorter array over a longer list changes
            // only the first slots.
            forEach(value, (i, item) -> values.set(i, converter.apply(elementType, item)));
        };
    }

    private static <E> void grow(List<E> list, int size, Supplier<E> newElement) {
        // Only adds, never removes. Since a single value counts as size 1, even a null value makes
        // an empty list gain one element.
        while (list.size() < size) {
            list.add(newElement.get());
        }
    }

    private static int length(Object value) {
        // A String[], Integer[] or Double[] counts as Object[] through array covariance, but a
        // primitive array such as int[] does not, and is counted as one single value.
        return value instanceof Object[] ? ((Object[]) value).length : 1;
    }

    /** Calls the action with the index and item of each non-null item of an array value, or with 0 and a single value. */
    private static void forEach(Object value, BiConsumer<Integer, Object> action) {
        // Wrapping a single value in a one-item array lets one loop serve both shapes; a null
        // single value becomes {null} and is then skipped.
        Object[] items = value instanceof Object[] ? (Object[]) value : new Object[]{value};
        for (int i = 0; i < items.length; i++) {
            // Null items are skipped, not converted, so the converters never receive a null item
            // from the list helpers.
            if (items[i] != null) {
                action.accept(i, items[i]);
            }
        }
    }

    /** The type of an item of a value of this type. */
    private static Type<?> elementType(Type<?> type) {
        // Compared by identity with the Types constants, so only those exact instances are
        // recognised; any other Type, scalar ones included, is returned unchanged.
        if (type == Types.STRING_ARRAY) {
            return Types.STRING;
        } else if (type == Types.INTEGER_ARRAY) {
            return Types.INTEGER;
        } else if (type == Types.FLOAT_ARRAY) {
            return Types.FLOAT;
        } else if (type == Types.DATE_ARRAY) {
            return Types.DATE;
        } else if (type == Types.DATETIME_ARRAY) {
            return Types.DATETIME;
        } else if (type == Types.BOOLEAN_ARRAY) {
            return Types.BOOLEAN;
        }
        return type;
    }

    /** An optional single child object, created when missing (those that {@link FakturaV2ExportSchema} does not create). */
    private static <P, C> C child(P parent, Function<P, C> getter, BiConsumer<P, C> setter, Supplier<C> newChild) {
        // Looks the child up first and creates one only when the getter returns null, so repeated
        // writes to one element reuse a single object: writing NIP and then Nazwa into Podmiot2K
        // element 0 creates its TPodmiot2 once.
        C child = getter.apply(parent);
        if (child == null) {
            child = newChild.get();
            // The new child is attached before being returned; otherwise the value written into it
            // would be lost with the detached object.
            setter.accept(parent, child);
        }
        return child;
    }

    // the lists that keys fill, one setter helper per list
    private static Setter<FakturaV2> eachPodmiot1DaneKontaktowe(Setter<FakturaV2.Podmiot1.DaneKontaktowe> setter) {
        // Each helper pairs a list getter with the element constructor, so new elements match the
        // list's element class; the list getter runs against the invoice at write time.
        return each(faktura -> faktura.getPodmiot1().getDaneKontaktowe(), FakturaV2.Podmiot1.DaneKontaktowe::new, setter);
    }

    private static Setter<FakturaV2> eachPodmiot2DaneKontaktowe(Setter<FakturaV2.Podmiot2.DaneKontaktowe> setter) {
        return each(faktura -> faktura.getPodmiot2().getDaneKontaktowe(), FakturaV2.Podmiot2.DaneKontaktowe::new, setter);
    }

    private static Setter<FakturaV2> eachPodmiot3(Setter<Podmiot3> setter) {
        // Podmiot3 entries are created with the no-argument constructor; their nested
        // identification and address objects are obtained in the key setters through the
        // FakturaV2ExportSchema helpers, not here.
        return each(faktura -> faktura.getPodmiot3(), Podmiot3::new, setter);
    }

    private static Setter<FakturaV2> eachPodmiotUpowaznionyDaneKontaktowe(Setter<FakturaV2.PodmiotUpowazniony.DaneKontaktowe> setter) {
        return each(faktura -> faktura.getPodmiotUpowazniony().getDaneKontaktowe(), FakturaV2.PodmiotUpowazniony.DaneKontaktowe::new, setter);
    }

    private static Setter<FakturaV2> eachNowySrodekTransportu(Setter<NowySrodekTransportu> setter) {
        // Reaches the list through getAdnotacje() and getNoweSrodkiTransportu() without creating
        // them, so those two objects must exist on the target.
        return each(faktura -> faktura.getFa().getAdnotacje().getNoweSrodkiTransportu().getNowySrodekTransportu(), NowySrodekTransportu::new, setter);
    }

    private static Setter<FakturaV2> eachDaneFaKorygowanej(Setter<DaneFaKorygowanej> setter) {
        return each(faktura -> faktura.getFa().getDaneFaKorygowanej(), DaneFaKorygowanej::new, setter);
    }

    private static Setter<FakturaV2> eachPodmiot2K(Setter<Podmiot2K> setter) {
        return each(faktura -> faktura.getFa().getPodmiot2K(), Podmiot2K::new, setter);
    }

    private static Setter<FakturaV2> eachZaliczkaCzesciowa(Setter<ZaliczkaCzesciowa> setter) {
        return each(faktura -> faktura.getFa().getZaliczkaCzesciowa(), ZaliczkaCzesciowa::new, setter);
    }

    private static Setter<FakturaV2> eachDodatkowyOpis(Setter<TKluczWartosc> setter) {
        return each(faktura -> faktura.getFa().getDodatkowyOpis(), TKluczWartosc::new, setter);
    }

    private static Setter<FakturaV2> eachFakturaZaliczkowa(Setter<FakturaZaliczkowa> setter) {
        return each(faktura -> faktura.getFa().getFakturaZaliczkowa(), FakturaZaliczkowa::new, setter);
    }

    private static Setter<FakturaV2> eachFaWiersz(Setter<FaWiersz> setter) {
        return each(faktura -> faktura.getFa().getFaWiersz(), FaWiersz::new, setter);
    }

    private static Setter<FakturaV2> eachObciazenia(Setter<Obciazenia> setter) {
        // getRozliczenie() is dereferenced directly, as in the Rozliczenie single-field setters.
        return each(faktura -> faktura.getFa().getRozliczenie().getObciazenia(), Obciazenia::new, setter);
    }

    private static Setter<FakturaV2> eachOdliczenia(Setter<Odliczenia> setter) {
        return each(faktura -> faktura.getFa().getRozliczenie().getOdliczenia(), Odliczenia::new, setter);
    }

    private static Setter<FakturaV2> eachZaplataCzesciowa(Setter<ZaplataCzesciowa> setter) {
        return each(faktura -> faktura.getFa().getPlatnosc().getZaplataCzesciowa(), ZaplataCzesciowa::new, setter);
    }

    private static Setter<FakturaV2> eachTerminPlatnosci(Setter<TerminPlatnosci> setter) {
        return each(faktura -> faktura.getFa().getPlatnosc().getTerminPlatnosci(), TerminPlatnosci::new, setter);
    }

    private static Setter<FakturaV2> eachRachunekBankowy(Setter<TRachunekBankowy> setter) {
        // Shares TRachunekBankowy::new with the factor accounts below but uses a different list
        // getter, so the two account lists are filled independently.
        return each(faktura -> faktura.getFa().getPlatnosc().getRachunekBankowy(), TRachunekBankowy::new, setter);
    }

    private static Setter<FakturaV2> eachRachunekBankowyFaktora(Setter<TRachunekBankowy> setter) {
        return each(faktura -> faktura.getFa().getPlatnosc().getRachunekBankowyFaktora(), TRachunekBankowy::new, setter);
    }

    private static Setter<FakturaV2> eachUmowy(Setter<Umowy> setter) {
        return each(faktura -> faktura.getFa().getWarunkiTransakcji().getUmowy(), Umowy::new, setter);
    }

    private static Setter<FakturaV2> eachZamowienia(Setter<Zamowienia> setter) {
        return each(faktura -> faktura.getFa().getWarunkiTransakcji().getZamowienia(), Zamowienia::new, setter);
    }

    private static Setter<FakturaV2> eachTransport(Setter<Transport> setter) {
        // New Transport elements start empty; the child helpers below give them nested objects
        // only when a key for those objects is written.
        return each(faktura -> faktura.getFa().getWarunkiTransakcji().getTransport(), Transport::new, setter);
    }

    private static Setter<FakturaV2> eachZamowienieWiersz(Setter<ZamowienieWiersz> setter) {
        // getZamowienie() must be non-null here as well, as for the single Zamowienie field.
        return each(faktura -> faktura.getFa().getZamowienie().getZamowienieWiersz(), ZamowienieWiersz::new, setter);
    }

    private static Setter<FakturaV2> eachInformacje(Setter<Informacje> setter) {
        // Footer helpers reach their lists through getStopka() without creating it.
        return each(faktura -> faktura.getStopka().getInformacje(), Informacje::new, setter);
    }

    private static Setter<FakturaV2> eachRejestry(Setter<Rejestry> setter) {
        return each(faktura -> faktura.getStopka().getRejestry(), Rejestry::new, setter);
    }

    // the optional single objects in list elements, created when missing
    private static TAdres2 adres(Podmiot2K parent) {
        // The Podmiot2K children are created on demand, matching the Optional guards that the read
        // side applies to the same objects.
        return child(parent, Podmiot2K::getAdres, Podmiot2K::setAdres, TAdres2::new);
    }

    private static TPodmiot2 daneIdentyfikacyjne(Podmiot2K parent) {
        // Overloaded with the Przewoznik version below; the static type of the argument picks
        // which one runs.
        return child(parent, Podmiot2K::getDaneIdentyfikacyjne, Podmiot2K::setDaneIdentyfikacyjne, TPodmiot2::new);
    }

    private static Przewoznik przewoznik(Transport parent) {
        // The carrier is created on demand; its own children need it first, so the key setters
        // call przewoznik(e) before daneIdentyfikacyjne or adresPrzewoznika.
        return child(parent, Transport::getPrzewoznik, Transport::setPrzewoznik, Przewoznik::new);
    }

    private static TAdres2 wysylkaDo(Transport parent) {
        // Creates the WysylkaDo address for a Transport element only when a WysylkaDo key is
        // written.
        return child(parent, Transport::getWysylkaDo, Transport::setWysylkaDo, TAdres2::new);
    }

    private static TAdres2 wysylkaZ(Transport parent) {
        return child(parent, Transport::getWysylkaZ, Transport::setWysylkaZ, TAdres2::new);
    }

    private static TAdres2 adresPrzewoznika(Przewoznik parent) {
        // Called with the result of przewoznik(e), so the address always lands on the carrier
        // attached to that Transport element.
        return child(parent, Przewoznik::getAdresPrzewoznika, Przewoznik::setAdresPrzewoznika, TAdres2::new);
    }

    private static TPodmiot2 daneIdentyfikacyjne(Przewoznik parent) {
        // The carrier's identification object, created once and reused by every carrier
        // identification key written to the same element.
        return child(parent, Przewoznik::getDaneIdentyfikacyjne, Przewoznik::setDaneIdentyfikacyjne, TPodmiot2::new);
    }
}
