/*
 * Maps dotted field paths to readers over a parsed FakturaV1 object. Each constant carries a key
 * string, a declared value Type and its own getValue body, which walks the getter chain that the
 * key spells out and returns the leaf. Single occurrences come back as String, Integer, Double or
 * Joda date values. Repeating branches are streamed into arrays with one entry per list element,
 * in list order, so constants that share a list prefix yield index-aligned arrays. Numeric, date
 * and flag-like leaves go through TypeConverter first, and getDesc builds a translated description
 * by appending the key to a fixed message prefix.
 */
package com.valdador.plugin.plusksef.invoice.enums;

import com.valdador.plugin.plusksef.invoice.model.ksefV1.FakturaV1;
import com.valdador.plugin.plusksef.invoice.model.ksefV1.TKluczWartosc;
import com.valdador.plugin.plusksef.invoice.model.ksefV1.TRachunekBankowy;
import com.valdador.plugin.plusksef.invoice.util.converter.TypeConverter;
import com.valdador.pwfl.core.type.Type;
import com.valdador.pwfl.core.type.Types;
import com.valdador.pwfl.translation.Translator;
import com.valdador.pwfl.translation.Translators;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Every constant below overrides the abstract getValue in its own constant-specific body, so each
 * constant is an anonymous subclass, while getKey, getType, toString and getDesc are shared and
 * read the fields set by the constructor. The abstract signature returns Object, so for code
 * holding a KsefKeysV1 the declared Type is the only place the result class is stated. That Type
 * has to agree with what the body actually returns.
 */
public enum KsefKeysV1 implements KsefKeys {

    /**
     * The Naglowek keys read header values with no list involved. For the form code, the getter
     * returns a wrapper whose getValue gives an object whose value() yields the string, so three
     * calls sit between the header and the result.
     */
    NAGLOWEK_KODFORMULARZA("Naglowek.KodFormularza", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            // No step of this chain is guarded, so a null header, a null wrapper or a null inner
            // value ends the call with a NullPointerException rather than a null result.
            return faktura.getNaglowek().getKodFormularza().getValue().value();
        }
    },
    /**
     * Declared INTEGER, so the body must hand back an Integer. The raw getter result goes through
     * TypeConverter.toInteger, and that converter's handling of a null input decides what an
     * absent value produces.
     */
    NAGLOWEK_WARIANTFORMULARZA("Naglowek.WariantFormularza", Types.INTEGER) {
        @Override
        public Integer getValue(FakturaV1 faktura) {
            return TypeConverter.toInteger(faktura.getNaglowek().getWariantFormularza());
        }
    },
    /**
     * DATE constants return org.joda.time.LocalDate, imported above, not the java.time class.
     * Every DATE and DATE_ARRAY reader in this enum goes through TypeConverter.toDate, so the raw
     * date form is converted in one place.
     */
    NAGLOWEK_DATAWYTWORZENIAFA("Naglowek.DataWytworzeniaFa", Types.DATE) {
        @Override
        public LocalDate getValue(FakturaV1 faktura) {
            return TypeConverter.toDate(faktura.getNaglowek().getDataWytworzeniaFa());
        }
    },
    /**
     * Plain string leaves are returned exactly as the getter gives them, with no conversion, so a
     * null from the getter becomes the null value for this key.
     */
    NAGLOWEK_SYSTEMINFO("Naglowek.SystemInfo", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getNaglowek().getSystemInfo();
        }
    },

    /**
     * The Podmiot1 keys read from a single object, so every result in this block is scalar. The
     * prefix getter yields an object whose value() gives the string. If getPrefiksPodatnika
     * returns null, value() is called on null and the method throws instead of returning null.
     */
    PODMIOT1_PREFIKSPODATNIKA("Podmiot1.PrefiksPodatnika", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getPrefiksPodatnika().value();
        }
    },
    /**
     * Returned unconverted. getPodmiot1() is dereferenced first, so a null Podmiot1 throws here
     * and in every other reader of this block.
     */
    PODMIOT1_NREORI("Podmiot1.NrEORI", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getNrEORI();
        }
    },
    /**
     * Plain string, returned as the getter gives it. Null passes through unchanged as long as
     * Podmiot1 itself is present.
     */
    PODMIOT1_EMAIL("Podmiot1.Email", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getEmail();
        }
    },
    /**
     * Declared a single STRING even though the underlying getter is a collection handed to
     * String.join. The numbers are collapsed into one comma-separated string rather than returned
     * as an array, which is how the Telefon readers here differ from TelefonPU further down.
     */
    PODMIOT1_TELEFON("Podmiot1.Telefon", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            // String.join puts a comma between items with no spaces. A list of "111" and "222"
            // gives "111,222", an empty list gives "", and a null item is written as the text
            // "null". A null list itself throws NullPointerException.
            return String.join(",", faktura.getPodmiot1().getTelefon());
        }
    },
    /**
     * Like the form variant, this integer passes through TypeConverter.toInteger before it is
     * returned as INTEGER.
     */
    PODMIOT1_STATUSINFOPODATNIKA("Podmiot1.StatusInfoPodatnika", Types.INTEGER) {
        @Override
        public Integer getValue(FakturaV1 faktura) {
            return TypeConverter.toInteger(faktura.getPodmiot1().getStatusInfoPodatnika());
        }
    },

    /**
     * The DaneIdentyfikacyjne keys all pass through getDaneIdentyfikacyjne(), so that element must
     * be present for any of them to return. Each leaf is a plain string returned unchanged.
     * Podmiot1 has five of these leaves, without the NrID and BrakID readers that Podmiot2 and
     * PodmiotUpowazniony add below.
     */
    PODMIOT1_DANEIDENTYFIKACYJNE_NIP("Podmiot1.DaneIdentyfikacyjne.NIP", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getDaneIdentyfikacyjne().getNIP();
        }
    },
    /**
     * Read from the same identification object as NIP. A null at getDaneIdentyfikacyjne() throws,
     * while a null leaf comes back as null.
     */
    PODMIOT1_DANEIDENTYFIKACYJNE_IMIEPIERWSZE("Podmiot1.DaneIdentyfikacyjne.ImiePierwsze", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getDaneIdentyfikacyjne().getImiePierwsze();
        }
    },
    PODMIOT1_DANEIDENTYFIKACYJNE_NAZWISKO("Podmiot1.DaneIdentyfikacyjne.Nazwisko", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getDaneIdentyfikacyjne().getNazwisko();
        }
    },
    /**
     * The full name is one of five parallel string leaves of the identification object, each read
     * by its own constant and none of them converted.
     */
    PODMIOT1_DANEIDENTYFIKACYJNE_PELNANAZWA("Podmiot1.DaneIdentyfikacyjne.PelnaNazwa", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getDaneIdentyfikacyjne().getPelnaNazwa();
        }
    },
    /**
     * The last Podmiot1 identification leaf. The address blocks that follow use a deeper chain.
     */
    PODMIOT1_DANEIDENTYFIKACYJNE_NAZWAHANDLOWA("Podmiot1.DaneIdentyfikacyjne.NazwaHandlowa", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getDaneIdentyfikacyjne().getNazwaHandlowa();
        }
    },

    /**
     * Adres.AdresPol holds eleven readers that share the chain
     * getPodmiot1().getAdres().getAdresPol(), so both getAdres and getAdresPol must be non-null
     * for any of them to return. KodKraju is the only one of the eleven that unwraps a value()
     * call; the other ten return strings unchanged.
     */
    PODMIOT1_ADRES_ADRESPOL_KODKRAJU("Podmiot1.Adres.AdresPol.KodKraju", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            // value() is called on whatever getKodKraju returns. A missing country code therefore
            // throws here instead of yielding null, unlike the neighbouring plain string readers.
            return faktura.getPodmiot1().getAdres().getAdresPol().getKodKraju().value();
        }
    },
    /**
     * Plain string leaf of the same AdresPol object. A null leaf is returned as null, and only a
     * null on the path above it throws.
     */
    PODMIOT1_ADRES_ADRESPOL_WOJEWODZTWO("Podmiot1.Adres.AdresPol.Wojewodztwo", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresPol().getWojewodztwo();
        }
    },
    PODMIOT1_ADRES_ADRESPOL_POWIAT("Podmiot1.Adres.AdresPol.Powiat", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresPol().getPowiat();
        }
    },
    PODMIOT1_ADRES_ADRESPOL_GMINA("Podmiot1.Adres.AdresPol.Gmina", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresPol().getGmina();
        }
    },
    /**
     * Street, house number and flat number are three separate keys. Nothing here joins them, so
     * each appears on its own in the result.
     */
    PODMIOT1_ADRES_ADRESPOL_ULICA("Podmiot1.Adres.AdresPol.Ulica", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresPol().getUlica();
        }
    },
    PODMIOT1_ADRES_ADRESPOL_NRDOMU("Podmiot1.Adres.AdresPol.NrDomu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresPol().getNrDomu();
        }
    },
    PODMIOT1_ADRES_ADRESPOL_NRLOKALU("Podmiot1.Adres.AdresPol.NrLokalu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresPol().getNrLokalu();
        }
    },
    PODMIOT1_ADRES_ADRESPOL_MIEJSCOWOSC("Podmiot1.Adres.AdresPol.Miejscowosc", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresPol().getMiejscowosc();
        }
    },
    /**
     * The postal code is returned as the raw string, with no formatting or check applied in this
     * body.
     */
    PODMIOT1_ADRES_ADRESPOL_KODPOCZTOWY("Podmiot1.Adres.AdresPol.KodPocztowy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresPol().getKodPocztowy();
        }
    },
    PODMIOT1_ADRES_ADRESPOL_POCZTA("Podmiot1.Adres.AdresPol.Poczta", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresPol().getPoczta();
        }
    },
    /**
     * GLN closes the AdresPol set. Each address path in this enum is spelled out by hand, so a
     * leaf added to one address block has to be added to every other block that should expose it.
     */
    PODMIOT1_ADRES_ADRESPOL_GLN("Podmiot1.Adres.AdresPol.GLN", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresPol().getGLN();
        }
    },

    /**
     * Adres.AdresZagr has seven readers on the alternative branch under getAdres(). When
     * getAdresZagr() returns null, every reader in this block throws NullPointerException at that
     * step. KodKraju again unwraps value().
     */
    PODMIOT1_ADRES_ADRESZAGR_KODKRAJU("Podmiot1.Adres.AdresZagr.KodKraju", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            // Same unwrap as the AdresPol country code: value() on a null KodKraju throws.
            return faktura.getPodmiot1().getAdres().getAdresZagr().getKodKraju().value();
        }
    },
    /**
     * The AdresZagr leaves are a subset of the AdresPol ones, with no Wojewodztwo, Powiat, Gmina
     * or Poczta readers, and they are returned in the same plain way.
     */
    PODMIOT1_ADRES_ADRESZAGR_KODPOCZTOWY("Podmiot1.Adres.AdresZagr.KodPocztowy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresZagr().getKodPocztowy();
        }
    },
    PODMIOT1_ADRES_ADRESZAGR_MIEJSCOWOSC("Podmiot1.Adres.AdresZagr.Miejscowosc", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresZagr().getMiejscowosc();
        }
    },
    PODMIOT1_ADRES_ADRESZAGR_ULICA("Podmiot1.Adres.AdresZagr.Ulica", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresZagr().getUlica();
        }
    },
    PODMIOT1_ADRES_ADRESZAGR_NRDOMU("Podmiot1.Adres.AdresZagr.NrDomu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresZagr().getNrDomu();
        }
    },
    PODMIOT1_ADRES_ADRESZAGR_NRLOKALU("Podmiot1.Adres.AdresZagr.NrLokalu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresZagr().getNrLokalu();
        }
    },
    PODMIOT1_ADRES_ADRESZAGR_GLN("Podmiot1.Adres.AdresZagr.GLN", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdres().getAdresZagr().getGLN();
        }
    },

    /**
     * AdresKoresp repeats the AdresPol/AdresZagr layout of Adres, reached through
     * getAdresKoresp(). That getter must be non-null for these keys, whether or not getAdres() is.
     */
    PODMIOT1_ADRESKORESP_ADRESPOL_KODKRAJU("Podmiot1.AdresKoresp.AdresPol.KodKraju", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            // The chain is four calls deep before value(). A null at getAdresKoresp, getAdresPol
            // or getKodKraju surfaces as the same NullPointerException from this method.
            return faktura.getPodmiot1().getAdresKoresp().getAdresPol().getKodKraju().value();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESPOL_WOJEWODZTWO("Podmiot1.AdresKoresp.AdresPol.Wojewodztwo", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresPol().getWojewodztwo();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESPOL_POWIAT("Podmiot1.AdresKoresp.AdresPol.Powiat", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresPol().getPowiat();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESPOL_GMINA("Podmiot1.AdresKoresp.AdresPol.Gmina", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresPol().getGmina();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESPOL_ULICA("Podmiot1.AdresKoresp.AdresPol.Ulica", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresPol().getUlica();
        }
    },
    /**
     * Plain string leaf. The key text matches the getter path segment by segment, which is the
     * naming rule every constant in this enum follows.
     */
    PODMIOT1_ADRESKORESP_ADRESPOL_NRDOMU("Podmiot1.AdresKoresp.AdresPol.NrDomu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresPol().getNrDomu();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESPOL_NRLOKALU("Podmiot1.AdresKoresp.AdresPol.NrLokalu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresPol().getNrLokalu();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESPOL_MIEJSCOWOSC("Podmiot1.AdresKoresp.AdresPol.Miejscowosc", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresPol().getMiejscowosc();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESPOL_KODPOCZTOWY("Podmiot1.AdresKoresp.AdresPol.KodPocztowy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresPol().getKodPocztowy();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESPOL_POCZTA("Podmiot1.AdresKoresp.AdresPol.Poczta", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresPol().getPoczta();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESPOL_GLN("Podmiot1.AdresKoresp.AdresPol.GLN", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresPol().getGLN();
        }
    },

    /**
     * The AdresKoresp.AdresZagr block mirrors Adres.AdresZagr with the same seven leaves in the
     * same order, only one getter deeper.
     */
    PODMIOT1_ADRESKORESP_ADRESZAGR_KODKRAJU("Podmiot1.AdresKoresp.AdresZagr.KodKraju", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            // Country code unwrap on the correspondence foreign address. It throws on a null code
            // just as the other KodKraju readers do.
            return faktura.getPodmiot1().getAdresKoresp().getAdresZagr().getKodKraju().value();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESZAGR_KODPOCZTOWY("Podmiot1.AdresKoresp.AdresZagr.KodPocztowy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresZagr().getKodPocztowy();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESZAGR_MIEJSCOWOSC("Podmiot1.AdresKoresp.AdresZagr.Miejscowosc", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresZagr().getMiejscowosc();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESZAGR_ULICA("Podmiot1.AdresKoresp.AdresZagr.Ulica", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresZagr().getUlica();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESZAGR_NRDOMU("Podmiot1.AdresKoresp.AdresZagr.NrDomu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresZagr().getNrDomu();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESZAGR_NRLOKALU("Podmiot1.AdresKoresp.AdresZagr.NrLokalu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresZagr().getNrLokalu();
        }
    },
    PODMIOT1_ADRESKORESP_ADRESZAGR_GLN("Podmiot1.AdresKoresp.AdresZagr.GLN", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot1().getAdresKoresp().getAdresZagr().getGLN();
        }
    },

    /**
     * Podmiot2 mirrors the Podmiot1 readers with a differently named prefix getter. The prefix is
     * unwrapped with value() just as on Podmiot1, so a null prefix throws.
     */
    PODMIOT2_PREFIKSNABYWCY("Podmiot2.PrefiksNabywcy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getPrefiksNabywcy().value();
        }
    },
    PODMIOT2_NREORI("Podmiot2.NrEORI", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getNrEORI();
        }
    },
    PODMIOT2_EMAIL("Podmiot2.Email", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getEmail();
        }
    },
    /**
     * Collapsed to one comma-joined STRING in the same way as Podmiot1.Telefon, for example
     * "111,222" for two numbers, or "" for an empty list.
     */
    PODMIOT2_TELEFON("Podmiot2.Telefon", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return String.join(",", faktura.getPodmiot2().getTelefon());
        }
    },
    /**
     * NrKlienta exists only on Podmiot2 and Podmiot3 in this enum, and the value is returned
     * unconverted.
     */
    PODMIOT2_NRKLIENTA("Podmiot2.NrKlienta", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getNrKlienta();
        }
    },

    /**
     * Podmiot2 DaneIdentyfikacyjne has seven leaves, two more than Podmiot1: NrID and BrakID.
     */
    PODMIOT2_DANEIDENTYFIKACYJNE_NIP("Podmiot2.DaneIdentyfikacyjne.NIP", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getDaneIdentyfikacyjne().getNIP();
        }
    },
    PODMIOT2_DANEIDENTYFIKACYJNE_NRID("Podmiot2.DaneIdentyfikacyjne.NrID", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getDaneIdentyfikacyjne().getNrID();
        }
    },
    /**
     * BrakID is passed through TypeConverter.toString rather than returned directly, so the STRING
     * value is whatever text that converter produces for the getter's result.
     */
    PODMIOT2_DANEIDENTYFIKACYJNE_BRAKID("Podmiot2.DaneIdentyfikacyjne.BrakID", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getPodmiot2().getDaneIdentyfikacyjne().getBrakID());
        }
    },
    PODMIOT2_DANEIDENTYFIKACYJNE_IMIEPIERWSZE("Podmiot2.DaneIdentyfikacyjne.ImiePierwsze", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getDaneIdentyfikacyjne().getImiePierwsze();
        }
    },
    PODMIOT2_DANEIDENTYFIKACYJNE_NAZWISKO("Podmiot2.DaneIdentyfikacyjne.Nazwisko", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getDaneIdentyfikacyjne().getNazwisko();
        }
    },
    PODMIOT2_DANEIDENTYFIKACYJNE_PELNANAZWA("Podmiot2.DaneIdentyfikacyjne.PelnaNazwa", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getDaneIdentyfikacyjne().getPelnaNazwa();
        }
    },
    PODMIOT2_DANEIDENTYFIKACYJNE_NAZWAHANDLOWA("Podmiot2.DaneIdentyfikacyjne.NazwaHandlowa", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getDaneIdentyfikacyjne().getNazwaHandlowa();
        }
    },

    /**
     * The Podmiot2 address blocks repeat the Podmiot1 layout exactly: Adres.AdresPol with eleven
     * leaves, Adres.AdresZagr with seven, and the same two blocks again under AdresKoresp.
     */
    PODMIOT2_ADRES_ADRESPOL_KODKRAJU("Podmiot2.Adres.AdresPol.KodKraju", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            // A null country code throws from value(), as in the Podmiot1 blocks.
            return faktura.getPodmiot2().getAdres().getAdresPol().getKodKraju().value();
        }
    },
    PODMIOT2_ADRES_ADRESPOL_WOJEWODZTWO("Podmiot2.Adres.AdresPol.Wojewodztwo", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresPol().getWojewodztwo();
        }
    },
    PODMIOT2_ADRES_ADRESPOL_POWIAT("Podmiot2.Adres.AdresPol.Powiat", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresPol().getPowiat();
        }
    },
    PODMIOT2_ADRES_ADRESPOL_GMINA("Podmiot2.Adres.AdresPol.Gmina", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresPol().getGmina();
        }
    },
    PODMIOT2_ADRES_ADRESPOL_ULICA("Podmiot2.Adres.AdresPol.Ulica", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresPol().getUlica();
        }
    },
    PODMIOT2_ADRES_ADRESPOL_NRDOMU("Podmiot2.Adres.AdresPol.NrDomu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresPol().getNrDomu();
        }
    },
    PODMIOT2_ADRES_ADRESPOL_NRLOKALU("Podmiot2.Adres.AdresPol.NrLokalu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresPol().getNrLokalu();
        }
    },
    PODMIOT2_ADRES_ADRESPOL_MIEJSCOWOSC("Podmiot2.Adres.AdresPol.Miejscowosc", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresPol().getMiejscowosc();
        }
    },
    PODMIOT2_ADRES_ADRESPOL_KODPOCZTOWY("Podmiot2.Adres.AdresPol.KodPocztowy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresPol().getKodPocztowy();
        }
    },
    PODMIOT2_ADRES_ADRESPOL_POCZTA("Podmiot2.Adres.AdresPol.Poczta", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresPol().getPoczta();
        }
    },
    PODMIOT2_ADRES_ADRESPOL_GLN("Podmiot2.Adres.AdresPol.GLN", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresPol().getGLN();
        }
    },

    /**
     * Foreign-address block for Podmiot2. getAdresZagr() must be non-null for these seven readers.
     */
    PODMIOT2_ADRES_ADRESZAGR_KODKRAJU("Podmiot2.Adres.AdresZagr.KodKraju", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresZagr().getKodKraju().value();
        }
    },
    PODMIOT2_ADRES_ADRESZAGR_KODPOCZTOWY("Podmiot2.Adres.AdresZagr.KodPocztowy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresZagr().getKodPocztowy();
        }
    },
    PODMIOT2_ADRES_ADRESZAGR_MIEJSCOWOSC("Podmiot2.Adres.AdresZagr.Miejscowosc", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresZagr().getMiejscowosc();
        }
    },
    PODMIOT2_ADRES_ADRESZAGR_ULICA("Podmiot2.Adres.AdresZagr.Ulica", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresZagr().getUlica();
        }
    },
    PODMIOT2_ADRES_ADRESZAGR_NRDOMU("Podmiot2.Adres.AdresZagr.NrDomu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresZagr().getNrDomu();
        }
    },
    PODMIOT2_ADRES_ADRESZAGR_NRLOKALU("Podmiot2.Adres.AdresZagr.NrLokalu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresZagr().getNrLokalu();
        }
    },
    PODMIOT2_ADRES_ADRESZAGR_GLN("Podmiot2.Adres.AdresZagr.GLN", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdres().getAdresZagr().getGLN();
        }
    },

    /**
     * Correspondence AdresPol block for Podmiot2, reached through getAdresKoresp() and independent
     * of the Adres readers above.
     */
    PODMIOT2_ADRESKORESP_ADRESPOL_KODKRAJU("Podmiot2.AdresKoresp.AdresPol.KodKraju", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresPol().getKodKraju().value();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESPOL_WOJEWODZTWO("Podmiot2.AdresKoresp.AdresPol.Wojewodztwo", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresPol().getWojewodztwo();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESPOL_POWIAT("Podmiot2.AdresKoresp.AdresPol.Powiat", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresPol().getPowiat();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESPOL_GMINA("Podmiot2.AdresKoresp.AdresPol.Gmina", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresPol().getGmina();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESPOL_ULICA("Podmiot2.AdresKoresp.AdresPol.Ulica", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresPol().getUlica();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESPOL_NRDOMU("Podmiot2.AdresKoresp.AdresPol.NrDomu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresPol().getNrDomu();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESPOL_NRLOKALU("Podmiot2.AdresKoresp.AdresPol.NrLokalu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresPol().getNrLokalu();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESPOL_MIEJSCOWOSC("Podmiot2.AdresKoresp.AdresPol.Miejscowosc", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresPol().getMiejscowosc();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESPOL_KODPOCZTOWY("Podmiot2.AdresKoresp.AdresPol.KodPocztowy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresPol().getKodPocztowy();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESPOL_POCZTA("Podmiot2.AdresKoresp.AdresPol.Poczta", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresPol().getPoczta();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESPOL_GLN("Podmiot2.AdresKoresp.AdresPol.GLN", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresPol().getGLN();
        }
    },

    /**
     * Last Podmiot2 address block, AdresKoresp.AdresZagr, with the same seven leaves as every
     * other foreign-address block.
     */
    PODMIOT2_ADRESKORESP_ADRESZAGR_KODKRAJU("Podmiot2.AdresKoresp.AdresZagr.KodKraju", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresZagr().getKodKraju().value();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESZAGR_KODPOCZTOWY("Podmiot2.AdresKoresp.AdresZagr.KodPocztowy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresZagr().getKodPocztowy();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESZAGR_MIEJSCOWOSC("Podmiot2.AdresKoresp.AdresZagr.Miejscowosc", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresZagr().getMiejscowosc();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESZAGR_ULICA("Podmiot2.AdresKoresp.AdresZagr.Ulica", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresZagr().getUlica();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESZAGR_NRDOMU("Podmiot2.AdresKoresp.AdresZagr.NrDomu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresZagr().getNrDomu();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESZAGR_NRLOKALU("Podmiot2.AdresKoresp.AdresZagr.NrLokalu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresZagr().getNrLokalu();
        }
    },
    PODMIOT2_ADRESKORESP_ADRESZAGR_GLN("Podmiot2.AdresKoresp.AdresZagr.GLN", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiot2().getAdresKoresp().getAdresZagr().getGLN();
        }
    },

    /**
     * Podmiot3 is a list, so every reader from here streams it and returns a STRING_ARRAY with one
     * entry per element, in list order. An empty list gives an empty array. A null leaf on an
     * element becomes a null entry rather than being dropped, so index i in any Podmiot3 array
     * refers to the same element.
     */
    PODMIOT3_NREORI("Podmiot3.NrEORI", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            // The method reference is applied to each element, and toArray(String[]::new) sizes
            // the result from the stream. For example, three Podmiot3 entries whose second lacks
            // NrEORI give a length-3 array with null at index 1.
            return faktura.getPodmiot3().stream().map(FakturaV1.Podmiot3::getNrEORI).toArray(String[]::new);
        }
    },
    /**
     * Same per-element mapping as NrEORI. The array length always equals the Podmiot3 list size.
     */
    PODMIOT3_EMAIL("Podmiot3.Email", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(FakturaV1.Podmiot3::getEmail).toArray(String[]::new);
        }
    },
    /**
     * Each element's own telefon list is joined before the outer array is built. The result is one
     * comma-separated string per Podmiot3 element, not a flat array of numbers.
     */
    PODMIOT3_TELEFON("Podmiot3.Telefon", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            // Example: elements with numbers ["1","2"] and ["3"] give {"1,2","3"}. An element with
            // an empty list contributes "", and a null list on any element throws, so no array is
            // returned at all.
            return faktura.getPodmiot3().stream().map(ele -> String.join(",", ele.getTelefon())).toArray(String[]::new);
        }
    },
    /**
     * Per-element NrKlienta. A null value stays a null entry and keeps the index alignment with
     * the other Podmiot3 arrays.
     */
    PODMIOT3_NRKLIENTA("Podmiot3.NrKlienta", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(FakturaV1.Podmiot3::getNrKlienta).toArray(String[]::new);
        }
    },

    /**
     * The lambda dereferences getDaneIdentyfikacyjne() on every element. One element without it
     * makes the whole array fail, not just its own entry.
     */
    PODMIOT3_DANEIDENTYFIKACYJNE_NIP("Podmiot3.DaneIdentyfikacyjne.NIP", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getDaneIdentyfikacyjne().getNIP()).toArray(String[]::new);
        }
    },
    /**
     * NrID per element. A null leaf gives a null entry, while a null identification object throws.
     */
    PODMIOT3_DANEIDENTYFIKACYJNE_NRID("Podmiot3.DaneIdentyfikacyjne.NrID", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getDaneIdentyfikacyjne().getNrID()).toArray(String[]::new);
        }
    },
    /**
     * BrakID per element goes through TypeConverter.toString, matching the scalar Podmiot2 and
     * PodmiotUpowazniony readers.
     */
    PODMIOT3_DANEIDENTYFIKACYJNE_BRAKID("Podmiot3.DaneIdentyfikacyjne.BrakID", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> TypeConverter.toString(ele.getDaneIdentyfikacyjne().getBrakID())).toArray(String[]::new);
        }
    },
    PODMIOT3_DANEIDENTYFIKACYJNE_IMIEPIERWSZE("Podmiot3.DaneIdentyfikacyjne.ImiePierwsze", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getDaneIdentyfikacyjne().getImiePierwsze()).toArray(String[]::new);
        }
    },
    PODMIOT3_DANEIDENTYFIKACYJNE_NAZWISKO("Podmiot3.DaneIdentyfikacyjne.Nazwisko", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getDaneIdentyfikacyjne().getNazwisko()).toArray(String[]::new);
        }
    },
    PODMIOT3_DANEIDENTYFIKACYJNE_PELNANAZWA("Podmiot3.DaneIdentyfikacyjne.PelnaNazwa", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getDaneIdentyfikacyjne().getPelnaNazwa()).toArray(String[]::new);
        }
    },
    PODMIOT3_DANEIDENTYFIKACYJNE_NAZWAHANDLOWA("Podmiot3.DaneIdentyfikacyjne.NazwaHandlowa", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getDaneIdentyfikacyjne().getNazwaHandlowa()).toArray(String[]::new);
        }
    },

    /**
     * The per-element addresses use the same chains as the scalar blocks. A null KodKraju on any
     * one element throws from value(), and no array is returned.
     */
    PODMIOT3_ADRES_ADRESPOL_KODKRAJU("Podmiot3.Adres.AdresPol.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            // Example: two elements whose AdresPol codes exist give a length-2 array of their
            // value() strings, in list order.
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresPol().getKodKraju().value()).toArray(String[]::new);
        }
    },
    /**
     * Plain leaves of the per-element AdresPol, mapped one entry per element. Nulls stay in place
     * as null entries.
     */
    PODMIOT3_ADRES_ADRESPOL_WOJEWODZTWO("Podmiot3.Adres.AdresPol.Wojewodztwo", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresPol().getWojewodztwo()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESPOL_POWIAT("Podmiot3.Adres.AdresPol.Powiat", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresPol().getPowiat()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESPOL_GMINA("Podmiot3.Adres.AdresPol.Gmina", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresPol().getGmina()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESPOL_ULICA("Podmiot3.Adres.AdresPol.Ulica", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresPol().getUlica()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESPOL_NRDOMU("Podmiot3.Adres.AdresPol.NrDomu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresPol().getNrDomu()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESPOL_NRLOKALU("Podmiot3.Adres.AdresPol.NrLokalu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresPol().getNrLokalu()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESPOL_MIEJSCOWOSC("Podmiot3.Adres.AdresPol.Miejscowosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresPol().getMiejscowosc()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESPOL_KODPOCZTOWY("Podmiot3.Adres.AdresPol.KodPocztowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresPol().getKodPocztowy()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESPOL_POCZTA("Podmiot3.Adres.AdresPol.Poczta", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresPol().getPoczta()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESPOL_GLN("Podmiot3.Adres.AdresPol.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresPol().getGLN()).toArray(String[]::new);
        }
    },

    /**
     * Per-element foreign address. Every element must have getAdres().getAdresZagr() non-null,
     * otherwise the whole stream throws.
     */
    PODMIOT3_ADRES_ADRESZAGR_KODKRAJU("Podmiot3.Adres.AdresZagr.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresZagr().getKodKraju().value()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESZAGR_KODPOCZTOWY("Podmiot3.Adres.AdresZagr.KodPocztowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresZagr().getKodPocztowy()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESZAGR_MIEJSCOWOSC("Podmiot3.Adres.AdresZagr.Miejscowosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresZagr().getMiejscowosc()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESZAGR_ULICA("Podmiot3.Adres.AdresZagr.Ulica", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresZagr().getUlica()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESZAGR_NRDOMU("Podmiot3.Adres.AdresZagr.NrDomu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresZagr().getNrDomu()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESZAGR_NRLOKALU("Podmiot3.Adres.AdresZagr.NrLokalu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresZagr().getNrLokalu()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRES_ADRESZAGR_GLN("Podmiot3.Adres.AdresZagr.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdres().getAdresZagr().getGLN()).toArray(String[]::new);
        }
    },

    /**
     * Per-element correspondence AdresPol. Each element must have getAdresKoresp() and
     * getAdresPol() present.
     */
    PODMIOT3_ADRESKORESP_ADRESPOL_KODKRAJU("Podmiot3.AdresKoresp.AdresPol.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresPol().getKodKraju().value()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESPOL_WOJEWODZTWO("Podmiot3.AdresKoresp.AdresPol.Wojewodztwo", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresPol().getWojewodztwo()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESPOL_POWIAT("Podmiot3.AdresKoresp.AdresPol.Powiat", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresPol().getPowiat()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESPOL_GMINA("Podmiot3.AdresKoresp.AdresPol.Gmina", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresPol().getGmina()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESPOL_ULICA("Podmiot3.AdresKoresp.AdresPol.Ulica", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresPol().getUlica()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESPOL_NRDOMU("Podmiot3.AdresKoresp.AdresPol.NrDomu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresPol().getNrDomu()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESPOL_NRLOKALU("Podmiot3.AdresKoresp.AdresPol.NrLokalu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresPol().getNrLokalu()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESPOL_MIEJSCOWOSC("Podmiot3.AdresKoresp.AdresPol.Miejscowosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresPol().getMiejscowosc()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESPOL_KODPOCZTOWY("Podmiot3.AdresKoresp.AdresPol.KodPocztowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresPol().getKodPocztowy()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESPOL_POCZTA("Podmiot3.AdresKoresp.AdresPol.Poczta", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresPol().getPoczta()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESPOL_GLN("Podmiot3.AdresKoresp.AdresPol.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresPol().getGLN()).toArray(String[]::new);
        }
    },

    /**
     * Per-element correspondence AdresZagr, the last of the four Podmiot3 address blocks.
     */
    PODMIOT3_ADRESKORESP_ADRESZAGR_KODKRAJU("Podmiot3.AdresKoresp.AdresZagr.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresZagr().getKodKraju().value()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESZAGR_KODPOCZTOWY("Podmiot3.AdresKoresp.AdresZagr.KodPocztowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresZagr().getKodPocztowy()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESZAGR_MIEJSCOWOSC("Podmiot3.AdresKoresp.AdresZagr.Miejscowosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresZagr().getMiejscowosc()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESZAGR_ULICA("Podmiot3.AdresKoresp.AdresZagr.Ulica", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresZagr().getUlica()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESZAGR_NRDOMU("Podmiot3.AdresKoresp.AdresZagr.NrDomu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresZagr().getNrDomu()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESZAGR_NRLOKALU("Podmiot3.AdresKoresp.AdresZagr.NrLokalu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresZagr().getNrLokalu()).toArray(String[]::new);
        }
    },
    PODMIOT3_ADRESKORESP_ADRESZAGR_GLN("Podmiot3.AdresKoresp.AdresZagr.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getPodmiot3().stream().map(ele -> ele.getAdresKoresp().getAdresZagr().getGLN()).toArray(String[]::new);
        }
    },

    /**
     * PodmiotUpowazniony is read as a single object again, so its readers return scalars, except
     * TelefonPU below.
     */
    PODMIOTUPOWAZNIONY_NREORI("PodmiotUpowazniony.NrEORI", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getNrEORI();
        }
    },
    /**
     * The e-mail leaf here is named EmailPU, and the key keeps that spelling so that it matches
     * the getter.
     */
    PODMIOTUPOWAZNIONY_EMAILPU("PodmiotUpowazniony.EmailPU", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getEmailPU();
        }
    },
    /**
     * Unlike the Telefon readers of Podmiot1 and Podmiot2, which join into a STRING, TelefonPU
     * keeps the numbers as separate entries in a STRING_ARRAY.
     */
    PODMIOTUPOWAZNIONY_TELEFONPU("PodmiotUpowazniony.TelefonPU", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            // toArray(new String[0]) allocates an array of the list's size and copies the items
            // into it in list order, and an empty list gives an empty array. A null list throws.
            return faktura.getPodmiotUpowazniony().getTelefonPU().toArray(new String[0]);
        }
    },
    /**
     * RolaPU is converted with TypeConverter.toInteger, so the value is an Integer typed INTEGER.
     */
    PODMIOTUPOWAZNIONY_ROLAPU("PodmiotUpowazniony.RolaPU", Types.INTEGER) {
        @Override
        public Integer getValue(FakturaV1 faktura) {
            return TypeConverter.toInteger(faktura.getPodmiotUpowazniony().getRolaPU());
        }
    },

    /**
     * The same seven DaneIdentyfikacyjne leaves as Podmiot2, including NrID and BrakID, all behind
     * getDaneIdentyfikacyjne().
     */
    PODMIOTUPOWAZNIONY_DANEIDENTYFIKACYJNE_NIP("PodmiotUpowazniony.DaneIdentyfikacyjne.NIP", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getDaneIdentyfikacyjne().getNIP();
        }
    },
    PODMIOTUPOWAZNIONY_DANEIDENTYFIKACYJNE_NRID("PodmiotUpowazniony.DaneIdentyfikacyjne.NrID", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getDaneIdentyfikacyjne().getNrID();
        }
    },
    /**
     * BrakID is converted to text through TypeConverter.toString, as for Podmiot2.
     */
    PODMIOTUPOWAZNIONY_DANEIDENTYFIKACYJNE_BRAKID("PodmiotUpowazniony.DaneIdentyfikacyjne.BrakID", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getPodmiotUpowazniony().getDaneIdentyfikacyjne().getBrakID());
        }
    },
    PODMIOTUPOWAZNIONY_DANEIDENTYFIKACYJNE_IMIEPIERWSZE("PodmiotUpowazniony.DaneIdentyfikacyjne.ImiePierwsze", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getDaneIdentyfikacyjne().getImiePierwsze();
        }
    },
    PODMIOTUPOWAZNIONY_DANEIDENTYFIKACYJNE_NAZWISKO("PodmiotUpowazniony.DaneIdentyfikacyjne.Nazwisko", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getDaneIdentyfikacyjne().getNazwisko();
        }
    },
    PODMIOTUPOWAZNIONY_DANEIDENTYFIKACYJNE_PELNANAZWA("PodmiotUpowazniony.DaneIdentyfikacyjne.PelnaNazwa", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getDaneIdentyfikacyjne().getPelnaNazwa();
        }
    },
    PODMIOTUPOWAZNIONY_DANEIDENTYFIKACYJNE_NAZWAHANDLOWA("PodmiotUpowazniony.DaneIdentyfikacyjne.NazwaHandlowa", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getDaneIdentyfikacyjne().getNazwaHandlowa();
        }
    },

    /**
     * The four PodmiotUpowazniony address blocks follow the same Adres/AdresKoresp by
     * AdresPol/AdresZagr layout as the two parties above.
     */
    PODMIOTUPOWAZNIONY_ADRES_ADRESPOL_KODKRAJU("PodmiotUpowazniony.Adres.AdresPol.KodKraju", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            // As in every address block, KodKraju is the only leaf unwrapped with value(), and a
            // null code throws.
            return faktura.getPodmiotUpowazniony().getAdres().getAdresPol().getKodKraju().value();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESPOL_WOJEWODZTWO("PodmiotUpowazniony.Adres.AdresPol.Wojewodztwo", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresPol().getWojewodztwo();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESPOL_POWIAT("PodmiotUpowazniony.Adres.AdresPol.Powiat", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresPol().getPowiat();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESPOL_GMINA("PodmiotUpowazniony.Adres.AdresPol.Gmina", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresPol().getGmina();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESPOL_ULICA("PodmiotUpowazniony.Adres.AdresPol.Ulica", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresPol().getUlica();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESPOL_NRDOMU("PodmiotUpowazniony.Adres.AdresPol.NrDomu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresPol().getNrDomu();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESPOL_NRLOKALU("PodmiotUpowazniony.Adres.AdresPol.NrLokalu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresPol().getNrLokalu();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESPOL_MIEJSCOWOSC("PodmiotUpowazniony.Adres.AdresPol.Miejscowosc", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresPol().getMiejscowosc();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESPOL_KODPOCZTOWY("PodmiotUpowazniony.Adres.AdresPol.KodPocztowy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresPol().getKodPocztowy();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESPOL_POCZTA("PodmiotUpowazniony.Adres.AdresPol.Poczta", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresPol().getPoczta();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESPOL_GLN("PodmiotUpowazniony.Adres.AdresPol.GLN", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresPol().getGLN();
        }
    },

    /**
     * PodmiotUpowazniony foreign address. getAdres().getAdresZagr() must be non-null.
     */
    PODMIOTUPOWAZNIONY_ADRES_ADRESZAGR_KODKRAJU("PodmiotUpowazniony.Adres.AdresZagr.KodKraju", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresZagr().getKodKraju().value();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESZAGR_KODPOCZTOWY("PodmiotUpowazniony.Adres.AdresZagr.KodPocztowy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresZagr().getKodPocztowy();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESZAGR_MIEJSCOWOSC("PodmiotUpowazniony.Adres.AdresZagr.Miejscowosc", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresZagr().getMiejscowosc();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESZAGR_ULICA("PodmiotUpowazniony.Adres.AdresZagr.Ulica", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresZagr().getUlica();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESZAGR_NRDOMU("PodmiotUpowazniony.Adres.AdresZagr.NrDomu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresZagr().getNrDomu();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESZAGR_NRLOKALU("PodmiotUpowazniony.Adres.AdresZagr.NrLokalu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresZagr().getNrLokalu();
        }
    },
    PODMIOTUPOWAZNIONY_ADRES_ADRESZAGR_GLN("PodmiotUpowazniony.Adres.AdresZagr.GLN", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdres().getAdresZagr().getGLN();
        }
    },

    /**
     * PodmiotUpowazniony correspondence AdresPol, reached through getAdresKoresp().
     */
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESPOL_KODKRAJU("PodmiotUpowazniony.AdresKoresp.AdresPol.KodKraju", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresPol().getKodKraju().value();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESPOL_WOJEWODZTWO("PodmiotUpowazniony.AdresKoresp.AdresPol.Wojewodztwo", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresPol().getWojewodztwo();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESPOL_POWIAT("PodmiotUpowazniony.AdresKoresp.AdresPol.Powiat", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresPol().getPowiat();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESPOL_GMINA("PodmiotUpowazniony.AdresKoresp.AdresPol.Gmina", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresPol().getGmina();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESPOL_ULICA("PodmiotUpowazniony.AdresKoresp.AdresPol.Ulica", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresPol().getUlica();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESPOL_NRDOMU("PodmiotUpowazniony.AdresKoresp.AdresPol.NrDomu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresPol().getNrDomu();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESPOL_NRLOKALU("PodmiotUpowazniony.AdresKoresp.AdresPol.NrLokalu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresPol().getNrLokalu();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESPOL_MIEJSCOWOSC("PodmiotUpowazniony.AdresKoresp.AdresPol.Miejscowosc", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresPol().getMiejscowosc();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESPOL_KODPOCZTOWY("PodmiotUpowazniony.AdresKoresp.AdresPol.KodPocztowy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresPol().getKodPocztowy();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESPOL_POCZTA("PodmiotUpowazniony.AdresKoresp.AdresPol.Poczta", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresPol().getPoczta();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESPOL_GLN("PodmiotUpowazniony.AdresKoresp.AdresPol.GLN", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresPol().getGLN();
        }
    },

    /**
     * Last PodmiotUpowazniony address block, AdresKoresp.AdresZagr.
     */
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESZAGR_KODKRAJU("PodmiotUpowazniony.AdresKoresp.AdresZagr.KodKraju", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresZagr().getKodKraju().value();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESZAGR_KODPOCZTOWY("PodmiotUpowazniony.AdresKoresp.AdresZagr.KodPocztowy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresZagr().getKodPocztowy();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESZAGR_MIEJSCOWOSC("PodmiotUpowazniony.AdresKoresp.AdresZagr.Miejscowosc", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresZagr().getMiejscowosc();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESZAGR_ULICA("PodmiotUpowazniony.AdresKoresp.AdresZagr.Ulica", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresZagr().getUlica();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESZAGR_NRDOMU("PodmiotUpowazniony.AdresKoresp.AdresZagr.NrDomu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresZagr().getNrDomu();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESZAGR_NRLOKALU("PodmiotUpowazniony.AdresKoresp.AdresZagr.NrLokalu", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresZagr().getNrLokalu();
        }
    },
    PODMIOTUPOWAZNIONY_ADRESKORESP_ADRESZAGR_GLN("PodmiotUpowazniony.AdresKoresp.AdresZagr.GLN", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getPodmiotUpowazniony().getAdresKoresp().getAdresZagr().getGLN();
        }
    },

    /**
     * The Fa keys read from getFa(). Their scalar leaves come back as strings, Joda dates,
     * integers or Doubles depending on the converter used. The currency code unwraps value(), so a
     * null code throws instead of giving null.
     */
    FA_KODWALUTY("Fa.KodWaluty", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getKodWaluty().value();
        }
    },
    /**
     * P_1 is converted with TypeConverter.toDate into a Joda LocalDate, matching Types.DATE.
     */
    FA_P_1("Fa.P_1", Types.DATE) {
        @Override
        public LocalDate getValue(FakturaV1 faktura) {
            return TypeConverter.toDate(faktura.getFa().getP1());
        }
    },
    /**
     * P_1M is returned as a raw string with no conversion, unlike the date P_1 next to it.
     */
    FA_P_1M("Fa.P_1M", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getP1M();
        }
    },
    /**
     * P_2 is a plain string leaf returned unchanged.
     */
    FA_P_2("Fa.P_2", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getP2();
        }
    },
    /**
     * WZ is a list of strings copied straight into an array with toArray(new String[0]), in list
     * order. No per-element mapping is applied.
     */
    FA_WZ("Fa.WZ", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWZ().toArray(new String[0]);
        }
    },
    /**
     * FLOAT keys are paired with Double-returning getValue bodies, and each amount passes through
     * TypeConverter.toFloat. The FLOAT_ARRAY readers further down likewise build Double[] arrays.
     */
    FA_P_13_1("Fa.P_13_1", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP131());
        }
    },
    /**
     * Same conversion as P_13_1. The P_13_x keys differ only in which getter supplies the amount.
     */
    FA_P_13_2("Fa.P_13_2", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP132());
        }
    },
    FA_P_13_3("Fa.P_13_3", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP133());
        }
    },
    FA_P_13_4("Fa.P_13_4", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP134());
        }
    },
    FA_P_13_5("Fa.P_13_5", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP135());
        }
    },
    FA_P_13_6("Fa.P_13_6", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP136());
        }
    },
    FA_P_13_7("Fa.P_13_7", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP137());
        }
    },
    /**
     * The P_14_x readers mirror the P_13_x ones. The W-suffixed variants are separate getters read
     * the same way and share the FLOAT type.
     */
    FA_P_14_1("Fa.P_14_1", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP141());
        }
    },
    /**
     * Separate getter from P_14_1, also converted to Double.
     */
    FA_P_14_1W("Fa.P_14_1W", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP141W());
        }
    },
    FA_P_14_2("Fa.P_14_2", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP142());
        }
    },
    FA_P_14_2W("Fa.P_14_2W", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP142W());
        }
    },
    FA_P_14_3("Fa.P_14_3", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP143());
        }
    },
    FA_P_14_3W("Fa.P_14_3W", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP143W());
        }
    },
    FA_P_14_4("Fa.P_14_4", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP144());
        }
    },
    FA_P_14_4W("Fa.P_14_4W", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP144W());
        }
    },
    /**
     * P_14_5 has no W-suffixed companion in this enum.
     */
    FA_P_14_5("Fa.P_14_5", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP145());
        }
    },
    /**
     * P_15 is a single Double through TypeConverter.toFloat, read like the P_13 and P_14 amounts.
     */
    FA_P_15("Fa.P_15", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getP15());
        }
    },
    /**
     * P_6 is a single date read the same way as P_1.
     */
    FA_P_6("Fa.P_6", Types.DATE) {
        @Override
        public LocalDate getValue(FakturaV1 faktura) {
            return TypeConverter.toDate(faktura.getFa().getP6());
        }
    },
    /**
     * ZwrotAkcyzy, FP and TP go through TypeConverter.toString, so their STRING value is that
     * converter's text for the getter result rather than a raw string.
     */
    FA_ZWROTAKCYZY("Fa.ZwrotAkcyzy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getZwrotAkcyzy());
        }
    },
    FA_FP("Fa.FP", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getFP());
        }
    },
    FA_TP("Fa.TP", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getTP());
        }
    },
    /**
     * TypKorekty is converted with TypeConverter.toInteger and typed INTEGER.
     */
    FA_TYPKOREKTY("Fa.TypKorekty", Types.INTEGER) {
        @Override
        public Integer getValue(FakturaV1 faktura) {
            return TypeConverter.toInteger(faktura.getFa().getTypKorekty());
        }
    },
    /**
     * The corrected-invoice number is returned as the raw string.
     */
    FA_NRFAKORYGOWANY("Fa.NrFaKorygowany", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getNrFaKorygowany();
        }
    },
    /**
     * NrFaZaliczkowej is copied into an array like WZ: a direct toArray, order kept, and an empty
     * list gives an empty array.
     */
    FA_NRFAZALICZKOWEJ("Fa.NrFaZaliczkowej", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getNrFaZaliczkowej().toArray(new String[0]);
        }
    },
    FA_OKRESFAKORYGOWANEJ("Fa.OkresFaKorygowanej", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getOkresFaKorygowanej();
        }
    },

    /**
     * OkresFa holds a pair of dates. Both readers dereference getOkresFa(), so when it is null
     * each of them throws NullPointerException.
     */
    FA_OKRESFA_P_6_DO("Fa.OkresFa.P_6_Do", Types.DATE) {
        @Override
        public LocalDate getValue(FakturaV1 faktura) {
            return TypeConverter.toDate(faktura.getFa().getOkresFa().getP6Do());
        }
    },
    FA_OKRESFA_P_6_OD("Fa.OkresFa.P_6_Od", Types.DATE) {
        @Override
        public LocalDate getValue(FakturaV1 faktura) {
            return TypeConverter.toDate(faktura.getFa().getOkresFa().getP6Od());
        }
    },

    /**
     * Plain string leaf of Fa.
     */
    FA_PRZYCZYNAKOREKTY("Fa.PrzyczynaKorekty", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getPrzyczynaKorekty();
        }
    },
    /**
     * The kind is unwrapped with value() to a string, and value() on a null getter result throws.
     */
    FA_RODZAJFAKTURY("Fa.RodzajFaktury", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getRodzajFaktury().value();
        }
    },


    /**
     * The Adnotacje keys read one nested object, and all of them need getAdnotacje() to be
     * non-null. Those whose getter feeds TypeConverter.toString produce converter text. The
     * others, P_19A to P_19C and the P_22B, P_22C and P_22D families, return the getter string
     * unchanged.
     */
    FA_ADNOTACJE_P_16("Fa.Adnotacje.P_16", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getAdnotacje().getP16());
        }
    },
    FA_ADNOTACJE_P_17("Fa.Adnotacje.P_17", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getAdnotacje().getP17());
        }
    },
    FA_ADNOTACJE_P_18("Fa.Adnotacje.P_18", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getAdnotacje().getP18());
        }
    },
    FA_ADNOTACJE_P_18A("Fa.Adnotacje.P_18A", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getAdnotacje().getP18A());
        }
    },

    /**
     * P_19 goes through TypeConverter.toString, while its lettered siblings below return raw
     * strings.
     */
    FA_ADNOTACJE_P_19("Fa.Adnotacje.P_19", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getAdnotacje().getP19());
        }
    },
    /**
     * Raw string, not converted, unlike P_19 above it.
     */
    FA_ADNOTACJE_P_19A("Fa.Adnotacje.P_19A", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP19A();
        }
    },
    FA_ADNOTACJE_P_19B("Fa.Adnotacje.P_19B", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP19B();
        }
    },
    FA_ADNOTACJE_P_19C("Fa.Adnotacje.P_19C", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP19C();
        }
    },

    /**
     * P_22 is converted to text through TypeConverter.toString.
     */
    FA_ADNOTACJE_P_22("Fa.Adnotacje.P_22", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getAdnotacje().getP22());
        }
    },
    /**
     * P_22A is the only date among the Adnotacje readers, converted with TypeConverter.toDate to a
     * Joda LocalDate.
     */
    FA_ADNOTACJE_P_22A("Fa.Adnotacje.P_22A", Types.DATE) {
        @Override
        public LocalDate getValue(FakturaV1 faktura) {
            return TypeConverter.toDate(faktura.getFa().getAdnotacje().getP22A());
        }
    },

    /**
     * The P_22B group are plain string leaves, each read by its own constant and returned
     * unchanged.
     */
    FA_ADNOTACJE_P_22B("Fa.Adnotacje.P_22B", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22B();
        }
    },
    FA_ADNOTACJE_P_22B1("Fa.Adnotacje.P_22B1", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22B1();
        }
    },
    FA_ADNOTACJE_P_22B2("Fa.Adnotacje.P_22B2", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22B2();
        }
    },
    FA_ADNOTACJE_P_22B3("Fa.Adnotacje.P_22B3", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22B3();
        }
    },
    FA_ADNOTACJE_P_22B4("Fa.Adnotacje.P_22B4", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22B4();
        }
    },

    /**
     * The P_22BK to P_22BT leaves are also plain strings taken from the same Adnotacje object.
     */
    FA_ADNOTACJE_P_22BK("Fa.Adnotacje.P_22BK", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22BK();
        }
    },
    FA_ADNOTACJE_P_22BMD("Fa.Adnotacje.P_22BMD", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22BMD();
        }
    },
    FA_ADNOTACJE_P_22BMK("Fa.Adnotacje.P_22BMK", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22BMK();
        }
    },
    FA_ADNOTACJE_P_22BNR("Fa.Adnotacje.P_22BNR", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22BNR();
        }
    },
    FA_ADNOTACJE_P_22BRP("Fa.Adnotacje.P_22BRP", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22BRP();
        }
    },
    FA_ADNOTACJE_P_22BT("Fa.Adnotacje.P_22BT", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22BT();
        }
    },

    /**
     * P_22C, P_22C1, P_22D and P_22D1 are raw strings with no conversion.
     */
    FA_ADNOTACJE_P_22C("Fa.Adnotacje.P_22C", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22C();
        }
    },
    FA_ADNOTACJE_P_22C1("Fa.Adnotacje.P_22C1", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22C1();
        }
    },
    FA_ADNOTACJE_P_22D("Fa.Adnotacje.P_22D", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22D();
        }
    },
    FA_ADNOTACJE_P_22D1("Fa.Adnotacje.P_22D1", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getAdnotacje().getP22D1();
        }
    },
    /**
     * P_23 goes through TypeConverter.toString.
     */
    FA_ADNOTACJE_P_23("Fa.Adnotacje.P_23", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getAdnotacje().getP23());
        }
    },
    /**
     * The five P_PMarzy readers all pass through TypeConverter.toString and are typed STRING.
     */
    FA_ADNOTACJE_P_PMARZY("Fa.Adnotacje.P_PMarzy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getAdnotacje().getPPMarzy());
        }
    },
    FA_ADNOTACJE_P_PMARZY_2("Fa.Adnotacje.P_PMarzy_2", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getAdnotacje().getPPMarzy2());
        }
    },
    FA_ADNOTACJE_P_PMARZY_3_1("Fa.Adnotacje.P_PMarzy_3_1", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getAdnotacje().getPPMarzy31());
        }
    },
    FA_ADNOTACJE_P_PMARZY_3_2("Fa.Adnotacje.P_PMarzy_3_2", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getAdnotacje().getPPMarzy32());
        }
    },
    FA_ADNOTACJE_P_PMARZY_3_3("Fa.Adnotacje.P_PMarzy_3_3", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getAdnotacje().getPPMarzy33());
        }
    },

    /**
     * DaneFaKorygowanej is a list. The date reader and the two number readers each stream it in
     * the same order, so index i of the three arrays describes the same entry. Dates become a
     * LocalDate[] through TypeConverter.toDate.
     */
    FA_DANEFAKORYGOWANEJ_DATAWYSTFAKORYGOWANEJ("Fa.DaneFaKorygowanej.DataWystFaKorygowanej", Types.DATE_ARRAY) {
        @Override
        public LocalDate[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getDaneFaKorygowanej().stream()
                    .map(o -> TypeConverter.toDate(o.getDataWystFaKorygowanej()))
                    .toArray(LocalDate[]::new);
        }
    },
    /**
     * String per entry via method reference. A null leaf becomes a null entry and keeps the
     * alignment with the date array.
     */
    FA_DANEFAKORYGOWANEJ_NRFAKORYGOWANEJ("Fa.DaneFaKorygowanej.NrFaKorygowanej", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getDaneFaKorygowanej().stream()
                    .map(FakturaV1.Fa.DaneFaKorygowanej::getNrFaKorygowanej)
                    .toArray(String[]::new);
        }
    },
    /**
     * Third parallel array over the same list, read like the number above.
     */
    FA_DANEFAKORYGOWANEJ_NRKSEFFAKORYGOWANEJ("Fa.DaneFaKorygowanej.NrKSeFFaKorygowanej", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getDaneFaKorygowanej().stream()
                    .map(FakturaV1.Fa.DaneFaKorygowanej::getNrKSeFFaKorygowanej)
                    .toArray(String[]::new);
        }
    },

    /**
     * Klucz and Wartosc are read by two separate streams over the same getDodatkowyOpis() list, so
     * the pair at index i of the two arrays comes from one TKluczWartosc entry. For example,
     * entries (a,1) and (b,2) give {a,b} and {1,2}.
     */
    FA_DODATKOWYOPIS_KLUCZ("Fa.DodatkowyOpis.Klucz", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getDodatkowyOpis().stream().map(TKluczWartosc::getKlucz).toArray(String[]::new);
        }
    },
    /**
     * Second half of the key/value pair. It has the same length and order as the Klucz array.
     */
    FA_DODATKOWYOPIS_WARTOSC("Fa.DodatkowyOpis.Wartosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getDodatkowyOpis().stream().map(TKluczWartosc::getWartosc).toArray(String[]::new);
        }
    },

    /**
     * FaWiersze carries a row count and two totals as single values. The count is an INTEGER
     * through TypeConverter.toInteger, and the totals are Doubles through TypeConverter.toFloat.
     */
    FA_FAWIERSZE_LICZBAWIERSZYFAKTURY("Fa.FaWiersze.LiczbaWierszyFaktury", Types.INTEGER) {
        @Override
        public Integer getValue(FakturaV1 faktura) {
            return TypeConverter.toInteger(faktura.getFa().getFaWiersze().getLiczbaWierszyFaktury());
        }
    },
    /**
     * Row total converted to Double. getFaWiersze() must be non-null.
     */
    FA_FAWIERSZE_WARTOSCWIERSZYFAKTURY1("Fa.FaWiersze.WartoscWierszyFaktury1", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getFaWiersze().getWartoscWierszyFaktury1());
        }
    },
    FA_FAWIERSZE_WARTOSCWIERSZYFAKTURY2("Fa.FaWiersze.WartoscWierszyFaktury2", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getFaWiersze().getWartoscWierszyFaktury2());
        }
    },

    /**
     * The FaWiersz readers all stream getFaWiersze().getFaWiersz(), one array entry per row in row
     * order. Arrays from different keys are parallel, so index 2 of the P_7 array and index 2 of
     * the P_11 array come from the same row.
     */
    FA_FAWIERSZE_FAWIERSZ_CN("Fa.FaWiersze.FaWiersz.CN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(FakturaV1.Fa.FaWiersze.FaWiersz::getCN).toArray(String[]::new);
        }
    },
    /**
     * Per-row raw string via method reference.
     */
    FA_FAWIERSZE_FAWIERSZ_DODATKOWEINFO("Fa.FaWiersze.FaWiersz.DodatkoweInfo", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(FakturaV1.Fa.FaWiersze.FaWiersz::getDodatkoweInfo).toArray(String[]::new);
        }
    },
    /**
     * Per-row GTIN string. A null leaf stays a null entry.
     */
    FA_FAWIERSZE_FAWIERSZ_GTIN("Fa.FaWiersze.FaWiersz.GTIN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(FakturaV1.Fa.FaWiersze.FaWiersz::getGTIN).toArray(String[]::new);
        }
    },
    /**
     * Unlike the KodKraju readers, which call value() unguarded, GTU checks for null first, so a
     * row without it gives a null entry instead of failing the whole array.
     */
    FA_FAWIERSZE_FAWIERSZ_GTU("Fa.FaWiersze.FaWiersz.GTU", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            // The null check calls getGTU() twice per row, and the second call is reached only
            // when the first result is non-null.
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(ele -> ele.getGTU() == null ? null : ele.getGTU().value()).toArray(String[]::new);
        }
    },

    /**
     * Numeric row values are converted per row with TypeConverter.toFloat and collected with
     * toArray(Double[]::new). The element type must stay Double to match FLOAT_ARRAY.
     */
    FA_FAWIERSZE_FAWIERSZ_KURSWALUTY("Fa.FaWiersze.FaWiersz.KursWaluty", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toFloat(o.getKursWaluty())).toArray(Double[]::new);
        }
    },
    /**
     * Per-row amount converted to Double, index-aligned with the other FaWiersz arrays.
     */
    FA_FAWIERSZE_FAWIERSZ_KWOTAAKCYZY("Fa.FaWiersze.FaWiersz.KwotaAkcyzy", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toFloat(o.getKwotaAkcyzy())).toArray(Double[]::new);
        }
    },

    /**
     * NrWierszaFa is converted per row with TypeConverter.toInteger into Integer[], matching
     * INTEGER_ARRAY.
     */
    FA_FAWIERSZE_FAWIERSZ_NRWIERSZAFA("Fa.FaWiersze.FaWiersz.NrWierszaFa", Types.INTEGER_ARRAY) {
        @Override
        public Integer[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toInteger(o.getNrWierszaFa())).toArray(Integer[]::new);
        }
    },
    /**
     * Per-row string code, returned unconverted.
     */
    FA_FAWIERSZE_FAWIERSZ_PKOB("Fa.FaWiersze.FaWiersz.PKOB", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(FakturaV1.Fa.FaWiersze.FaWiersz::getPKOB).toArray(String[]::new);
        }
    },
    FA_FAWIERSZE_FAWIERSZ_PKWIU("Fa.FaWiersze.FaWiersz.PKWiU", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(FakturaV1.Fa.FaWiersze.FaWiersz::getPKWiU).toArray(String[]::new);
        }
    },
    /**
     * P_10, P_11, P_11A and P_12 are all per-row FLOAT_ARRAY readers built the same way.
     */
    FA_FAWIERSZE_FAWIERSZ_P_10("Fa.FaWiersze.FaWiersz.P_10", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toFloat(o.getP10())).toArray(Double[]::new);
        }
    },
    FA_FAWIERSZE_FAWIERSZ_P_11("Fa.FaWiersze.FaWiersz.P_11", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toFloat(o.getP11())).toArray(Double[]::new);
        }
    },
    FA_FAWIERSZE_FAWIERSZ_P_11A("Fa.FaWiersze.FaWiersz.P_11A", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toFloat(o.getP11A())).toArray(Double[]::new);
        }
    },
    FA_FAWIERSZE_FAWIERSZ_P_12("Fa.FaWiersze.FaWiersz.P_12", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toFloat(o.getP12())).toArray(Double[]::new);
        }
    },
    /**
     * P_12_Procedura is converted to integers per row, unlike the Procedura reader further down,
     * which unwraps a string.
     */
    FA_FAWIERSZE_FAWIERSZ_P_12_PROCEDURA("Fa.FaWiersze.FaWiersz.P_12_Procedura", Types.INTEGER_ARRAY) {
        @Override
        public Integer[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toInteger(o.getP12Procedura())).toArray(Integer[]::new);
        }
    },
    /**
     * Per-row Double through TypeConverter.toFloat.
     */
    FA_FAWIERSZE_FAWIERSZ_P_12_XII("Fa.FaWiersze.FaWiersz.P_12_XII", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toFloat(o.getP12XII())).toArray(Double[]::new);
        }
    },
    /**
     * Per-row dates go through TypeConverter.toDate into a LocalDate[], and the element type must
     * match DATE_ARRAY.
     */
    FA_FAWIERSZE_FAWIERSZ_P_6A("Fa.FaWiersze.FaWiersz.P_6A", Types.DATE_ARRAY) {
        @Override
        public LocalDate[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toDate(o.getP6A())).toArray(LocalDate[]::new);
        }
    },
    /**
     * P_7 is a per-row raw string.
     */
    FA_FAWIERSZE_FAWIERSZ_P_7("Fa.FaWiersze.FaWiersz.P_7", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(FakturaV1.Fa.FaWiersze.FaWiersz::getP7).toArray(String[]::new);
        }
    },
    /**
     * P_8A is a per-row raw string, while its neighbour P_8B is numeric.
     */
    FA_FAWIERSZE_FAWIERSZ_P_8A("Fa.FaWiersze.FaWiersz.P_8A", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(FakturaV1.Fa.FaWiersze.FaWiersz::getP8A).toArray(String[]::new);
        }
    },
    /**
     * P_8B is converted to Double per row.
     */
    FA_FAWIERSZE_FAWIERSZ_P_8B("Fa.FaWiersze.FaWiersz.P_8B", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toFloat(o.getP8B())).toArray(Double[]::new);
        }
    },
    /**
     * P_9A and P_9B are per-row Doubles through TypeConverter.toFloat.
     */
    FA_FAWIERSZE_FAWIERSZ_P_9A("Fa.FaWiersze.FaWiersz.P_9A", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toFloat(o.getP9A())).toArray(Double[]::new);
        }
    },
    FA_FAWIERSZE_FAWIERSZ_P_9B("Fa.FaWiersze.FaWiersz.P_9B", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> TypeConverter.toFloat(o.getP9B())).toArray(Double[]::new);
        }
    },
    /**
     * Procedura is guarded like GTU: a row whose getProcedura() is null contributes null, and
     * otherwise its value() string is taken, so one missing value never aborts the array.
     */
    FA_FAWIERSZE_FAWIERSZ_PROCEDURA("Fa.FaWiersze.FaWiersz.Procedura", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(o -> o.getProcedura() == null ? null : o.getProcedura().value()).toArray(String[]::new);
        }
    },
    /**
     * The UU_ID key is served by a getter spelled getUUID. The key text and the getter name differ
     * only in the underscore.
     */
    FA_FAWIERSZE_FAWIERSZ_UU_ID("Fa.FaWiersze.FaWiersz.UU_ID", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getFaWiersze().getFaWiersz().stream().map(FakturaV1.Fa.FaWiersze.FaWiersz::getUUID).toArray(String[]::new);
        }
    },

    /**
     * The Platnosc readers all start from getFa().getPlatnosc(). Its scalar leaves are a date, an
     * integer, a raw string and a converted flag.
     */
    FA_PLATNOSC_DATAZAPLATY("Fa.Platnosc.DataZaplaty", Types.DATE) {
        @Override
        public LocalDate getValue(FakturaV1 faktura) {
            return TypeConverter.toDate(faktura.getFa().getPlatnosc().getDataZaplaty());
        }
    },
    /**
     * FormaPlatnosci is converted with TypeConverter.toInteger.
     */
    FA_PLATNOSC_FORMAPLATNOSCI("Fa.Platnosc.FormaPlatnosci", Types.INTEGER) {
        @Override
        public Integer getValue(FakturaV1 faktura) {
            return TypeConverter.toInteger(faktura.getFa().getPlatnosc().getFormaPlatnosci());
        }
    },
    FA_PLATNOSC_OPISPLATNOSCI("Fa.Platnosc.OpisPlatnosci", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getOpisPlatnosci();
        }
    },
    /**
     * PlatnoscInna is converted to text through TypeConverter.toString.
     */
    FA_PLATNOSC_PLATNOSCINNA("Fa.Platnosc.PlatnoscInna", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getPlatnosc().getPlatnoscInna());
        }
    },

    /**
     * PlatnosciCzesciowe is a list. The date and amount readers stream it separately, so the date
     * at index i and the amount at index i belong to the same partial payment.
     */
    FA_PLATNOSC_PLATNOSCICZESCIOWE_DATAZAPLATYCZESCIOWEJ("Fa.Platnosc.PlatnosciCzesciowe.DataZaplatyCzesciowej", Types.DATE_ARRAY) {
        @Override
        public LocalDate[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getPlatnosciCzesciowe().stream().map(o -> TypeConverter.toDate(o.getDataZaplatyCzesciowej())).toArray(LocalDate[]::new);
        }
    },
    /**
     * The amount per entry is converted to Double, with the same length as the date array.
     */
    FA_PLATNOSC_PLATNOSCICZESCIOWE_KWOTAZAPLATYCZESCIOWEJ("Fa.Platnosc.PlatnosciCzesciowe.KwotaZaplatyCzesciowej", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getPlatnosciCzesciowe().stream().map(o -> TypeConverter.toFloat(o.getKwotaZaplatyCzesciowej())).toArray(Double[]::new);
        }
    },

    /**
     * RachunekBankowy and RachunekBankowyFaktora are both lists of TRachunekBankowy, which is why
     * the same method references serve both blocks. Each key streams its own list into a
     * STRING_ARRAY.
     */
    FA_PLATNOSC_RACHUNEKBANKOWY_NAZWABANKU("Fa.Platnosc.RachunekBankowy.NazwaBanku", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowy().stream().map(TRachunekBankowy::getNazwaBanku).toArray(String[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWY_NRRBPL("Fa.Platnosc.RachunekBankowy.NrRBPL", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowy().stream().map(TRachunekBankowy::getNrRBPL).toArray(String[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWY_NRRBZAGR("Fa.Platnosc.RachunekBankowy.NrRBZagr", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowy().stream().map(TRachunekBankowy::getNrRBZagr).toArray(String[]::new);
        }
    },
    /**
     * RachunekWlasnyBanku is mapped through TypeConverter.toString per account, so the array holds
     * converter text rather than the raw getter value.
     */
    FA_PLATNOSC_RACHUNEKBANKOWY_RACHUNEKWLASNYBANKU("Fa.Platnosc.RachunekBankowy.RachunekWlasnyBanku", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowy().stream().map(o -> TypeConverter.toString(o.getRachunekWlasnyBanku())).toArray(String[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWY_SWIFT("Fa.Platnosc.RachunekBankowy.SWIFT", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowy().stream().map(TRachunekBankowy::getSWIFT).toArray(String[]::new);
        }
    },

    /**
     * Same five leaves as RachunekBankowy, read from the separate getRachunekBankowyFaktora()
     * list. Its indexes do not line up with the other list.
     */
    FA_PLATNOSC_RACHUNEKBANKOWYFAKTORA_NAZWABANKU("Fa.Platnosc.RachunekBankowyFaktora.NazwaBanku", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowyFaktora().stream().map(TRachunekBankowy::getNazwaBanku).toArray(String[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWYFAKTORA_NRRBPL("Fa.Platnosc.RachunekBankowyFaktora.NrRBPL", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowyFaktora().stream().map(TRachunekBankowy::getNrRBPL).toArray(String[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWYFAKTORA_NRRBZAGR("Fa.Platnosc.RachunekBankowyFaktora.NrRBZagr", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowyFaktora().stream().map(TRachunekBankowy::getNrRBZagr).toArray(String[]::new);
        }
    },
    /**
     * Per-account converter text, as in the RachunekBankowy block.
     */
    FA_PLATNOSC_RACHUNEKBANKOWYFAKTORA_RACHUNEKWLASNYBANKU("Fa.Platnosc.RachunekBankowyFaktora.RachunekWlasnyBanku", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowyFaktora().stream().map(o -> TypeConverter.toString(o.getRachunekWlasnyBanku())).toArray(String[]::new);
        }
    },
    FA_PLATNOSC_RACHUNEKBANKOWYFAKTORA_SWIFT("Fa.Platnosc.RachunekBankowyFaktora.SWIFT", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getRachunekBankowyFaktora().stream().map(TRachunekBankowy::getSWIFT).toArray(String[]::new);
        }
    },

    /**
     * Skonto is a single nested object whose two leaves are returned as plain strings. getSkonto()
     * must be non-null for either reader.
     */
    FA_PLATNOSC_SKONTO_WARUNKISKONTA("Fa.Platnosc.Skonto.WarunkiSkonta", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getSkonto().getWarunkiSkonta();
        }
    },
    FA_PLATNOSC_SKONTO_WYSOKOSCSKONTA("Fa.Platnosc.Skonto.WysokoscSkonta", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getSkonto().getWysokoscSkonta();
        }
    },

    /**
     * TerminyPlatnosci is a list. The date array and the description array run in parallel over
     * the same entries.
     */
    FA_PLATNOSC_TERMINYPLATNOSCI_TERMINPLATNOSCI("Fa.Platnosc.TerminyPlatnosci.TerminPlatnosci", Types.DATE_ARRAY) {
        @Override
        public LocalDate[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getTerminyPlatnosci().stream().map(o -> TypeConverter.toDate(o.getTerminPlatnosci())).toArray(LocalDate[]::new);
        }
    },
    /**
     * Per-entry description string, index-aligned with TerminPlatnosci.
     */
    FA_PLATNOSC_TERMINYPLATNOSCI_TERMINPLATNOSCIOPIS("Fa.Platnosc.TerminyPlatnosci.TerminPlatnosciOpis", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getPlatnosc().getTerminyPlatnosci().stream().map(FakturaV1.Fa.Platnosc.TerminyPlatnosci::getTerminPlatnosciOpis).toArray(String[]::new);
        }
    },

    /**
     * Zaplacono and ZaplataCzesciowa go through TypeConverter.toString like the other flag-like
     * leaves.
     */
    FA_PLATNOSC_ZAPLACONO("Fa.Platnosc.Zaplacono", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getPlatnosc().getZaplacono());
        }
    },
    FA_PLATNOSC_ZAPLATACZESCIOWA("Fa.Platnosc.ZaplataCzesciowa", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getPlatnosc().getZaplataCzesciowa());
        }
    },

    /**
     * Rozliczenie's four sums are single Doubles through TypeConverter.toFloat, and
     * getRozliczenie() must be non-null.
     */
    FA_ROZLICZENIE_DOROZLICZENIA("Fa.Rozliczenie.DoRozliczenia", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getRozliczenie().getDoRozliczenia());
        }
    },
    FA_ROZLICZENIE_DOZAPLATY("Fa.Rozliczenie.DoZaplaty", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getRozliczenie().getDoZaplaty());
        }
    },
    FA_ROZLICZENIE_SUMAOBCIAZEN("Fa.Rozliczenie.SumaObciazen", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getRozliczenie().getSumaObciazen());
        }
    },
    FA_ROZLICZENIE_SUMAODLICZEN("Fa.Rozliczenie.SumaOdliczen", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getRozliczenie().getSumaOdliczen());
        }
    },

    /**
     * Obciazenia and Odliczenia are separate lists, each producing a parallel pair of arrays:
     * amounts as Double[] and reasons as String[], index-aligned within each list.
     */
    FA_ROZLICZENIE_OBCIAZENIA_KWOTA("Fa.Rozliczenie.Obciazenia.Kwota", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getRozliczenie().getObciazenia().stream().map(o -> TypeConverter.toFloat(o.getKwota())).toArray(Double[]::new);
        }
    },
    /**
     * The lambda o -> o.getPowod() does the same as the method reference used for Odliczenia
     * below.
     */
    FA_ROZLICZENIE_OBCIAZENIA_POWOD("Fa.Rozliczenie.Obciazenia.Powod", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getRozliczenie().getObciazenia().stream().map(o -> o.getPowod()).toArray(String[]::new);
        }
    },

    /**
     * Amounts from the second list, converted to Double per entry.
     */
    FA_ROZLICZENIE_ODLICZENIA_KWOTA("Fa.Rozliczenie.Odliczenia.Kwota", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getRozliczenie().getOdliczenia().stream().map(o -> TypeConverter.toFloat(o.getKwota())).toArray(Double[]::new);
        }
    },
    FA_ROZLICZENIE_ODLICZENIA_POWOD("Fa.Rozliczenie.Odliczenia.Powod", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getRozliczenie().getOdliczenia().stream().map(FakturaV1.Fa.Rozliczenie.Odliczenia::getPowod).toArray(String[]::new);
        }
    },

    /**
     * KursUmowny is a single Double, read through getWarunkiTransakcji(), which must be non-null.
     */
    FA_WARUNKITRANSAKCJI_KURSUMOWNY("Fa.WarunkiTransakcji.KursUmowny", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getWarunkiTransakcji().getKursUmowny());
        }
    },

    /**
     * NrPartiiTowaru is copied straight into an array with toArray(new String[0]), keeping list
     * order.
     */
    FA_WARUNKITRANSAKCJI_NRPARTIITOWARU("Fa.WarunkiTransakcji.NrPartiiTowaru", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getNrPartiiTowaru().toArray(new String[0]);
        }
    },
    /**
     * PodmiotPosredniczacy is converted to text through TypeConverter.toString.
     */
    FA_WARUNKITRANSAKCJI_PODMIOTPOSREDNICZACY("Fa.WarunkiTransakcji.PodmiotPosredniczacy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return TypeConverter.toString(faktura.getFa().getWarunkiTransakcji().getPodmiotPosredniczacy());
        }
    },

    /**
     * Transport is a list, and every Transport key streams it, so all their arrays are
     * index-aligned per transport entry. The two time stamps become Joda LocalDateTime values via
     * TypeConverter.toLocalDateTime and form a DATETIME_ARRAY.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_DATAGODZROZPTRANSPORTU("Fa.WarunkiTransakcji.Transport.DataGodzRozpTransportu", Types.DATETIME_ARRAY) {
        @Override
        public LocalDateTime[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream()
                    .map(o -> TypeConverter.toLocalDateTime(o.getDataGodzRozpTransportu()))
                    .toArray(LocalDateTime[]::new);
        }
    },
    /**
     * End time stamp per transport, parallel to the start array above.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_DATAGODZZAKTRANSPORTU("Fa.WarunkiTransakcji.Transport.DataGodzZakTransportu", Types.DATETIME_ARRAY) {
        @Override
        public LocalDateTime[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> TypeConverter.toLocalDateTime(o.getDataGodzZakTransportu())).toArray(LocalDateTime[]::new);
        }
    },

    /**
     * Plain string per transport.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_JEDNOSTKAOPAKOWANIA("Fa.WarunkiTransakcji.Transport.JednostkaOpakowania", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(FakturaV1.Fa.WarunkiTransakcji.Transport::getJednostkaOpakowania).toArray(String[]::new);
        }
    },
    /**
     * LadunekInny is converted to text per transport through TypeConverter.toString.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_LADUNEKINNY("Fa.WarunkiTransakcji.Transport.LadunekInny", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> TypeConverter.toString(o.getLadunekInny())).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_NRZLECENIATRANSPORTU("Fa.WarunkiTransakcji.Transport.NrZleceniaTransportu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(FakturaV1.Fa.WarunkiTransakcji.Transport::getNrZleceniaTransportu).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_OPISINNEGOLADUNKU("Fa.WarunkiTransakcji.Transport.OpisInnegoLadunku", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(FakturaV1.Fa.WarunkiTransakcji.Transport::getOpisInnegoLadunku).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_OPISINNEGOTRANSPORTU("Fa.WarunkiTransakcji.Transport.OpisInnegoTransportu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(FakturaV1.Fa.WarunkiTransakcji.Transport::getOpisInnegoTransportu).toArray(String[]::new);
        }
    },
    /**
     * OpisLadunku is converted per transport with TypeConverter.toInteger into Integer[], although
     * its name resembles the string description leaves around it.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_OPISLADUNKU("Fa.WarunkiTransakcji.Transport.OpisLadunku", Types.INTEGER_ARRAY) {
        @Override
        public Integer[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> TypeConverter.toInteger(o.getOpisLadunku())).toArray(Integer[]::new);
        }
    },

    /**
     * The carrier address readers follow getPrzewoznik().getAdresPrzewoznika() and then AdresPol
     * or AdresZagr for each transport. Any null step on any one transport aborts the whole array.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESPOL_GLN("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresPol.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresPol().getGLN()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESPOL_GMINA("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresPol.Gmina", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresPol().getGmina()).toArray(String[]::new);
        }
    },
    /**
     * value() is unwrapped per transport, so a null code on one transport throws.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESPOL_KODKRAJU("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresPol.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresPol().getKodKraju().value()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESPOL_KODPOCZTOWY("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresPol.KodPocztowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresPol().getKodPocztowy()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESPOL_MIEJSCOWOSC("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresPol.Miejscowosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresPol().getMiejscowosc()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESPOL_NRDOMU("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresPol.NrDomu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresPol().getNrDomu()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESPOL_NRLOKALU("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresPol.NrLokalu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresPol().getNrLokalu()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESPOL_POCZTA("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresPol.Poczta", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresPol().getPoczta()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESPOL_POWIAT("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresPol.Powiat", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresPol().getPowiat()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESPOL_ULICA("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresPol.Ulica", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresPol().getUlica()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESPOL_WOJEWODZTWO("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresPol.Wojewodztwo", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresPol().getWojewodztwo()).toArray(String[]::new);
        }
    },
    /**
     * The carrier foreign-address leaves, listed alphabetically here rather than in the order the
     * party blocks use.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESZAGR_GLN("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresZagr.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresZagr().getGLN()).toArray(String[]::new);
        }
    },
    /**
     * Per-transport KodKraju unwrap on the foreign branch. It throws on a null code.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESZAGR_KODKRAJU("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresZagr.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresZagr().getKodKraju().value()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESZAGR_KODPOCZTOWY("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresZagr.KodPocztowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresZagr().getKodPocztowy()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESZAGR_MIEJSCOWOSC("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresZagr.Miejscowosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresZagr().getMiejscowosc()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESZAGR_NRDOMU("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresZagr.NrDomu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresZagr().getNrDomu()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESZAGR_NRLOKALU("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresZagr.NrLokalu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresZagr().getNrLokalu()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_ADRESPRZEWOZNIKA_ADRESZAGR_ULICA("Fa.WarunkiTransakcji.Transport.Przewoznik.AdresPrzewoznika.AdresZagr.Ulica", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(o -> o.getPrzewoznik().getAdresPrzewoznika().getAdresZagr().getUlica()).toArray(String[]::new);
        }
    },
    /**
     * The carrier DaneIdentyfikacyjne gives the same seven leaves as Podmiot2, one value per
     * transport, and BrakID is again converted with TypeConverter.toString.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_BRAKID("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.BrakID", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> TypeConverter.toString(ele.getPrzewoznik().getDaneIdentyfikacyjne().getBrakID())).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_IMIEPIERWSZE("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.ImiePierwsze", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getPrzewoznik().getDaneIdentyfikacyjne().getImiePierwsze()).toArray(String[]::new);
        }
    },
    /**
     * NIP per transport. A null leaf becomes a null entry, and a null getDaneIdentyfikacyjne()
     * throws.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_NIP("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.NIP", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getPrzewoznik().getDaneIdentyfikacyjne().getNIP()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_NAZWAHANDLOWA("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.NazwaHandlowa", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getPrzewoznik().getDaneIdentyfikacyjne().getNazwaHandlowa()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_NAZWISKO("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.Nazwisko", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getPrzewoznik().getDaneIdentyfikacyjne().getNazwisko()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_NRID("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.NrID", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getPrzewoznik().getDaneIdentyfikacyjne().getNrID()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_PRZEWOZNIK_DANEIDENTYFIKACYJNE_PELNANAZWA("Fa.WarunkiTransakcji.Transport.Przewoznik.DaneIdentyfikacyjne.PelnaNazwa", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getPrzewoznik().getDaneIdentyfikacyjne().getPelnaNazwa()).toArray(String[]::new);
        }
    },

    /**
     * RodzajTransportu is converted per transport with TypeConverter.toInteger.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_RODZAJTRANSPORTU("Fa.WarunkiTransakcji.Transport.RodzajTransportu", Types.INTEGER_ARRAY) {
        @Override
        public Integer[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> TypeConverter.toInteger(ele.getRodzajTransportu())).toArray(Integer[]::new);
        }
    },
    /**
     * TransportInny is converted to text per transport.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_TRANSPORTINNY("Fa.WarunkiTransakcji.Transport.TransportInny", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> TypeConverter.toString(ele.getTransportInny())).toArray(String[]::new);
        }
    },

    /**
     * WysylkaDo is a single address per transport, so each transport contributes exactly one entry
     * to these arrays.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESPOL_GLN("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresPol.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresPol().getGLN()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESPOL_GMINA("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresPol.Gmina", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresPol().getGmina()).toArray(String[]::new);
        }
    },
    /**
     * Per-transport KodKraju unwrap. A null code throws.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESPOL_KODKRAJU("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresPol.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresPol().getKodKraju().value()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESPOL_KODPOCZTOWY("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresPol.KodPocztowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresPol().getKodPocztowy()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESPOL_MIEJSCOWOSC("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresPol.Miejscowosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresPol().getMiejscowosc()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESPOL_NRDOMU("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresPol.NrDomu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresPol().getNrDomu()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESPOL_NRLOKALU("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresPol.NrLokalu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresPol().getNrLokalu()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESPOL_POCZTA("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresPol.Poczta", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresPol().getPoczta()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESPOL_POWIAT("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresPol.Powiat", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresPol().getPowiat()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESPOL_ULICA("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresPol.Ulica", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresPol().getUlica()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESPOL_WOJEWODZTWO("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresPol.Wojewodztwo", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresPol().getWojewodztwo()).toArray(String[]::new);
        }
    },
    /**
     * The WysylkaDo foreign branch requires getWysylkaDo().getAdresZagr() on every transport.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESZAGR_GLN("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresZagr.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresZagr().getGLN()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESZAGR_KODKRAJU("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresZagr.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresZagr().getKodKraju().value()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESZAGR_KODPOCZTOWY("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresZagr.KodPocztowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresZagr().getKodPocztowy()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESZAGR_MIEJSCOWOSC("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresZagr.Miejscowosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresZagr().getMiejscowosc()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESZAGR_NRDOMU("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresZagr.NrDomu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresZagr().getNrDomu()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESZAGR_NRLOKALU("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresZagr.NrLokalu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresZagr().getNrLokalu()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKADO_ADRESZAGR_ULICA("Fa.WarunkiTransakcji.Transport.WysylkaDo.AdresZagr.Ulica", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaDo().getAdresZagr().getUlica()).toArray(String[]::new);
        }
    },

    /**
     * WysylkaPrzez is itself a list within each transport, so the value is flattened one level.
     * The inner addresses of a transport are joined with commas into one string, and the outer
     * array still has one entry per transport.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESPOL_GLN("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresPol.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            // Example: two transports, the first with WysylkaPrzez GLNs "A" and "B" and the second
            // with none, give {"A,B", ""}. Collectors.joining writes a null leaf as the text
            // "null".
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresPol().getGLN()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESPOL_GMINA("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresPol.Gmina", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresPol().getGmina()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    /**
     * Each inner address unwraps value() before joining. One null code among the inner entries
     * throws for the whole result.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESPOL_KODKRAJU("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresPol.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresPol().getKodKraju().value()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESPOL_KODPOCZTOWY("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresPol.KodPocztowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresPol().getKodPocztowy()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESPOL_MIEJSCOWOSC("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresPol.Miejscowosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresPol().getMiejscowosc()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESPOL_NRDOMU("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresPol.NrDomu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresPol().getNrDomu()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESPOL_NRLOKALU("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresPol.NrLokalu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresPol().getNrLokalu()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESPOL_POCZTA("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresPol.Poczta", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresPol().getPoczta()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESPOL_POWIAT("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresPol.Powiat", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresPol().getPowiat()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESPOL_ULICA("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresPol.Ulica", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresPol().getUlica()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESPOL_WOJEWODZTWO("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresPol.Wojewodztwo", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresPol().getWojewodztwo()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    /**
     * The foreign branch of each inner WysylkaPrzez entry, joined per transport the same way.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESZAGR_GLN("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresZagr.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresZagr().getGLN()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESZAGR_KODKRAJU("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresZagr.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresZagr().getKodKraju().value()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESZAGR_KODPOCZTOWY("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresZagr.KodPocztowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresZagr().getKodPocztowy()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESZAGR_MIEJSCOWOSC("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresZagr.Miejscowosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresZagr().getMiejscowosc()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESZAGR_NRDOMU("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresZagr.NrDomu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresZagr().getNrDomu()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESZAGR_NRLOKALU("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresZagr.NrLokalu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresZagr().getNrLokalu()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAPRZEZ_ADRESZAGR_ULICA("Fa.WarunkiTransakcji.Transport.WysylkaPrzez.AdresZagr.Ulica", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaPrzez().stream().map(ele2 -> ele2.getAdresZagr().getUlica()).collect(Collectors.joining(","))).toArray(String[]::new);
        }
    },

    /**
     * WysylkaZ is a single address per transport like WysylkaDo, so no inner join is needed.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESPOL_GLN("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresPol.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresPol().getGLN()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESPOL_GMINA("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresPol.Gmina", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresPol().getGmina()).toArray(String[]::new);
        }
    },
    /**
     * Per-transport KodKraju unwrap. It throws on a null code.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESPOL_KODKRAJU("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresPol.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresPol().getKodKraju().value()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESPOL_KODPOCZTOWY("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresPol.KodPocztowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresPol().getKodPocztowy()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESPOL_MIEJSCOWOSC("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresPol.Miejscowosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresPol().getMiejscowosc()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESPOL_NRDOMU("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresPol.NrDomu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresPol().getNrDomu()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESPOL_NRLOKALU("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresPol.NrLokalu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresPol().getNrLokalu()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESPOL_POCZTA("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresPol.Poczta", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresPol().getPoczta()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESPOL_POWIAT("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresPol.Powiat", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresPol().getPowiat()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESPOL_ULICA("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresPol.Ulica", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresPol().getUlica()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESPOL_WOJEWODZTWO("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresPol.Wojewodztwo", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresPol().getWojewodztwo()).toArray(String[]::new);
        }
    },
    /**
     * The WysylkaZ foreign branch requires getAdresZagr() on every transport.
     */
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESZAGR_GLN("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresZagr.GLN", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresZagr().getGLN()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESZAGR_KODKRAJU("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresZagr.KodKraju", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresZagr().getKodKraju().value()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESZAGR_KODPOCZTOWY("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresZagr.KodPocztowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresZagr().getKodPocztowy()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESZAGR_MIEJSCOWOSC("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresZagr.Miejscowosc", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresZagr().getMiejscowosc()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESZAGR_NRDOMU("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresZagr.NrDomu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresZagr().getNrDomu()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESZAGR_NRLOKALU("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresZagr.NrLokalu", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresZagr().getNrLokalu()).toArray(String[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_TRANSPORT_WYSYLKAZ_ADRESZAGR_ULICA("Fa.WarunkiTransakcji.Transport.WysylkaZ.AdresZagr.Ulica", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getTransport().stream().map(ele -> ele.getWysylkaZ().getAdresZagr().getUlica()).toArray(String[]::new);
        }
    },

    /**
     * Umowy is a list read by a date reader and a number reader that run in parallel over the same
     * entries. The dates convert to Joda LocalDate.
     */
    FA_WARUNKITRANSAKCJI_UMOWY_DATAUMOWY("Fa.WarunkiTransakcji.Umowy.DataUmowy", Types.DATE_ARRAY) {
        @Override
        public LocalDate[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getUmowy().stream()
                    .map(o -> TypeConverter.toDate(o.getDataUmowy()))
                    .toArray(LocalDate[]::new);
        }
    },
    /**
     * Per-entry number via method reference, the same length as the date array.
     */
    FA_WARUNKITRANSAKCJI_UMOWY_NRUMOWY("Fa.WarunkiTransakcji.Umowy.NrUmowy", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getUmowy().stream()
                    .map(FakturaV1.Fa.WarunkiTransakcji.Umowy::getNrUmowy)
                    .toArray(String[]::new);
        }
    },
    /**
     * WalutaUmowna is unwrapped with value(), and a null getter result throws rather than giving
     * null.
     */
    FA_WARUNKITRANSAKCJI_WALUTAUMOWNA("Fa.WarunkiTransakcji.WalutaUmowna", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getWalutaUmowna().value();
        }
    },
    /**
     * Plain string leaf of WarunkiTransakcji.
     */
    FA_WARUNKITRANSAKCJI_WARUNKIDOSTAWY("Fa.WarunkiTransakcji.WarunkiDostawy", Types.STRING) {
        @Override
        public String getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getWarunkiDostawy();
        }
    },
    /**
     * Zamowienia mirrors Umowy, with parallel date and number arrays over one list.
     */
    FA_WARUNKITRANSAKCJI_ZAMOWIENIA_DATAZAMOWIENIA("Fa.WarunkiTransakcji.Zamowienia.DataZamowienia", Types.DATE_ARRAY) {
        @Override
        public LocalDate[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getZamowienia().stream()
                    .map(o -> TypeConverter.toDate(o.getDataZamowienia()))
                    .toArray(LocalDate[]::new);
        }
    },
    FA_WARUNKITRANSAKCJI_ZAMOWIENIA_NRZAMOWIENIA("Fa.WarunkiTransakcji.Zamowienia.NrZamowienia", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getWarunkiTransakcji().getZamowienia().stream()
                    .map(FakturaV1.Fa.WarunkiTransakcji.Zamowienia::getNrZamowienia)
                    .toArray(String[]::new);
        }
    },

    /**
     * Zamowienie carries a row count and an order value as scalars, plus the ZamowienieWiersz row
     * list read below.
     */
    FA_ZAMOWIENIE_LICZBAWIERSZYZAMOWIENIA("Fa.Zamowienie.LiczbaWierszyZamowienia", Types.INTEGER) {
        @Override
        public Integer getValue(FakturaV1 faktura) {
            return TypeConverter.toInteger(faktura.getFa().getZamowienie().getLiczbaWierszyZamowienia());
        }
    },
    /**
     * The order value is converted to Double. getZamowienie() must be non-null.
     */
    FA_ZAMOWIENIE_WARTOSCZAMOWIENIA("Fa.Zamowienie.WartoscZamowienia", Types.FLOAT) {
        @Override
        public Double getValue(FakturaV1 faktura) {
            return TypeConverter.toFloat(faktura.getFa().getZamowienie().getWartoscZamowienia());
        }
    },
    /**
     * The ZamowienieWiersz readers mirror the FaWiersz ones with Z-suffixed getters, one entry per
     * order row in row order, index-aligned across keys.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_CNZ("Fa.Zamowienie.ZamowienieWiersz.CNZ", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(FakturaV1.Fa.Zamowienie.ZamowienieWiersz::getCNZ).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_DODATKOWEINFOZ("Fa.Zamowienie.ZamowienieWiersz.DodatkoweInfoZ", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(FakturaV1.Fa.Zamowienie.ZamowienieWiersz::getDodatkoweInfoZ).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_GTINZ("Fa.Zamowienie.ZamowienieWiersz.GTINZ", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(FakturaV1.Fa.Zamowienie.ZamowienieWiersz::getGTINZ).toArray(String[]::new);
        }
    },
    /**
     * GTUZ is null-guarded like GTU, so a row without it gives a null entry.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_GTUZ("Fa.Zamowienie.ZamowienieWiersz.GTUZ", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(o -> o.getGTUZ() == null ? null : o.getGTUZ().value()).toArray(String[]::new);
        }
    },
    /**
     * Per-row Double through TypeConverter.toFloat.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_KURSWALUTYZ("Fa.Zamowienie.ZamowienieWiersz.KursWalutyZ", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(o -> TypeConverter.toFloat(o.getKursWalutyZ())).toArray(Double[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_KWOTAAKCYZYZ("Fa.Zamowienie.ZamowienieWiersz.KwotaAkcyzyZ", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(o -> TypeConverter.toFloat(o.getKwotaAkcyzyZ())).toArray(Double[]::new);
        }
    },
    /**
     * Row number per row converted to Integer.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_NRWIERSZAZAM("Fa.Zamowienie.ZamowienieWiersz.NrWierszaZam", Types.INTEGER_ARRAY) {
        @Override
        public Integer[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(o -> TypeConverter.toInteger(o.getNrWierszaZam())).toArray(Integer[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_PKOBZ("Fa.Zamowienie.ZamowienieWiersz.PKOBZ", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(FakturaV1.Fa.Zamowienie.ZamowienieWiersz::getPKOBZ).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_PKWIUZ("Fa.Zamowienie.ZamowienieWiersz.PKWiUZ", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(FakturaV1.Fa.Zamowienie.ZamowienieWiersz::getPKWiUZ).toArray(String[]::new);
        }
    },
    /**
     * P_11NettoZ and P_11VatZ are per-row Doubles.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_11NETTOZ("Fa.Zamowienie.ZamowienieWiersz.P_11NettoZ", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(o -> TypeConverter.toFloat(o.getP11NettoZ())).toArray(Double[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_11VATZ("Fa.Zamowienie.ZamowienieWiersz.P_11VatZ", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(o -> TypeConverter.toFloat(o.getP11VatZ())).toArray(Double[]::new);
        }
    },
    /**
     * P_12Z is typed STRING_ARRAY and returned unconverted, while the invoice-row P_12 reader
     * above is a FLOAT_ARRAY through TypeConverter.toFloat. Each key's Type follows what its own
     * getValue returns.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_12Z("Fa.Zamowienie.ZamowienieWiersz.P_12Z", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(FakturaV1.Fa.Zamowienie.ZamowienieWiersz::getP12Z).toArray(String[]::new);
        }
    },
    /**
     * Per-row integer through TypeConverter.toInteger, like P_12_Procedura.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_12Z_PROCEDURA("Fa.Zamowienie.ZamowienieWiersz.P_12Z_Procedura", Types.INTEGER_ARRAY) {
        @Override
        public Integer[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(o -> TypeConverter.toInteger(o.getP12ZProcedura())).toArray(Integer[]::new);
        }
    },
    /**
     * Per-row Double, like P_12_XII.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_12Z_XII("Fa.Zamowienie.ZamowienieWiersz.P_12Z_XII", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(o -> TypeConverter.toFloat(o.getP12ZXII())).toArray(Double[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_7Z("Fa.Zamowienie.ZamowienieWiersz.P_7Z", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(FakturaV1.Fa.Zamowienie.ZamowienieWiersz::getP7Z).toArray(String[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_8AZ("Fa.Zamowienie.ZamowienieWiersz.P_8AZ", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(FakturaV1.Fa.Zamowienie.ZamowienieWiersz::getP8AZ).toArray(String[]::new);
        }
    },
    /**
     * P_8BZ and P_9AZ are per-row Doubles.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_8BZ("Fa.Zamowienie.ZamowienieWiersz.P_8BZ", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(o -> TypeConverter.toFloat(o.getP8BZ())).toArray(Double[]::new);
        }
    },
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_P_9AZ("Fa.Zamowienie.ZamowienieWiersz.P_9AZ", Types.FLOAT_ARRAY) {
        @Override
        public Double[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(o -> TypeConverter.toFloat(o.getP9AZ())).toArray(Double[]::new);
        }
    },
    /**
     * ProceduraZ is null-guarded and unwrapped like Procedura.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_PROCEDURAZ("Fa.Zamowienie.ZamowienieWiersz.ProceduraZ", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(o -> o.getProceduraZ() == null ? null : o.getProceduraZ().value()).toArray(String[]::new);
        }
    },
    /**
     * The UU_IDZ key is served by getUUIDZ.
     */
    FA_ZAMOWIENIE_ZAMOWIENIEWIERSZ_UU_IDZ("Fa.Zamowienie.ZamowienieWiersz.UU_IDZ", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getFa().getZamowienie().getZamowienieWiersz().stream().map(FakturaV1.Fa.Zamowienie.ZamowienieWiersz::getUUIDZ).toArray(String[]::new);
        }
    },

    /**
     * The Stopka readers require getStopka() to be non-null. Informacje and Rejestry are lists
     * streamed into STRING_ARRAYs.
     */
    STOPKA_INFORMACJE_STOPKAFAKTURY("Stopka.Informacje.StopkaFaktury", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getStopka().getInformacje().stream().map(FakturaV1.Stopka.Informacje::getStopkaFaktury).toArray(String[]::new);
        }
    },

    /**
     * The four Rejestry readers stream the same list, so their arrays are index-aligned per
     * register entry.
     */
    STOPKA_REJESTRY_BDO("Stopka.Rejestry.BDO", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getStopka().getRejestry().stream().map(FakturaV1.Stopka.Rejestry::getBDO).toArray(String[]::new);
        }
    },
    STOPKA_REJESTRY_KRS("Stopka.Rejestry.KRS", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getStopka().getRejestry().stream().map(FakturaV1.Stopka.Rejestry::getKRS).toArray(String[]::new);
        }
    },
    STOPKA_REJESTRY_PELNANAZWA("Stopka.Rejestry.PelnaNazwa", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getStopka().getRejestry().stream().map(FakturaV1.Stopka.Rejestry::getPelnaNazwa).toArray(String[]::new);
        }
    },
    /**
     * Last constant. The semicolon on the next line closes the list.
     */
    STOPKA_REJESTRY_REGON("Stopka.Rejestry.REGON", Types.STRING_ARRAY) {
        @Override
        public String[] getValue(FakturaV1 faktura) {
            return faktura.getStopka().getRejestry().stream().map(FakturaV1.Stopka.Rejestry::getREGON).toArray(String[]::new);
        }
    }
    /**
     * The semicolon ends the constant list, and the fields, constructor and methods must follow
     * it.
     */
    ;

    /**
     * The dotted path this constant reads. It is returned by getKey and toString and appended to
     * the description lookup key in getDesc.
     */
    private final String key;
    /**
     * The declared result type, which must agree with the runtime class of getValue's result, for
     * example Types.FLOAT_ARRAY with Double[].
     */
    private final Type<?> type;
    /**
     * Initialised per constant during construction, from Translators.get with a fixed bundle name.
     * Only getDesc uses it.
     */
    private final Translator translator = Translators.get("com.valdador.plugin-plus-ksef");

    /**
     * Enum constructors are implicitly private, and each constant passes its key and type here.
     * The translator field initializer runs as part of the same construction.
     */
    KsefKeysV1(String key, Type<?> type) {
        this.key = key;
        this.type = type;
    }

    /**
     * values() returns a fresh array on each call, so the stream runs in declaration order and its
     * array is not shared with the enum. For example, the first element is NAGLOWEK_KODFORMULARZA.
     */
    public static Stream<KsefKeysV1> stream() {
        return Stream.of(KsefKeysV1.values());
    }

    /**
     * Abstract, so every constant must supply a body, and the Object return lets each body narrow
     * the type covariantly, for example to Double[] or LocalDate. Calls can throw
     * NullPointerException when an element on the path is missing, because no body checks the
     * intermediate objects.
     */
    public abstract Object getValue(FakturaV1 faktura);

    /**
     * Returns the dotted path given to the constructor, not the constant name.
     */
    @Override
    public String getKey() {
        return key;
    }

    /**
     * Returns the Type given to the constructor. It describes the result of getValue but is not
     * checked against it here.
     */
    @Override
    public Type<?> getType() {
        return type;
    }

    /**
     * Overridden to return the key, so string concatenation and logging show "Fa.P_1" instead of
     * FA_P_1. name() still returns the constant name, and valueOf looks up by constant name, not
     * by key.
     */
    @Override
    public String toString(){
        return key;
    }

    /**
     * Builds the message key by appending the dotted path to a fixed prefix, so FA_P_1 looks up
     * "plusksef.v1.autotask.LoadInvoiceInfoFromXml.context.desc.Fa.P_1". What comes back for a key
     * with no message is up to the translator.
     */
    @Override
    public String getDesc() {
        return translator.getMessage("plusksef.v1.autotask.LoadInvoiceInfoFromXml.context.desc." + key);
    }
}
