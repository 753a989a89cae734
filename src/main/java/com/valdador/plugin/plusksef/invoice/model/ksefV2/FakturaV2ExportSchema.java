/*
 * Builds a V2 invoice for export. The constructor fills the header with fixed form code values and
 * the creation time. The overridden getters create each missing section on first access and store
 * it, so callers can chain setters without null checks. Where this class defines a subclass for a
 * section, the getter creates that subclass, which carries its own lazy getters. Three static
 * helpers give the same on-demand creation for a Podmiot3 passed in. Because reading a getter
 * creates the section, even a plain read adds an empty section to the object.
 */
package com.valdador.plugin.plusksef.invoice.model.ksefV2;

import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.stream.IntStream;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import lombok.SneakyThrows;

public class FakturaV2ExportSchema extends FakturaV2{

    public FakturaV2ExportSchema() {
        //set Naglowek defaults
        this.naglowek = new TNaglowek();
        // The header values are fixed at construction, so every instance starts with the same form
        // variant and form code.
        this.naglowek.setWariantFormularza((byte) 2);
        // The timestamp is taken once, when the object is built, and is not refreshed later.
        this.naglowek.setDataWytworzeniaFa(getUTCXMLGregorianCalendarWithoutMilliseconds());

        this.naglowek.setKodFormularza(new TNaglowek.KodFormularza());
        this.naglowek.getKodFormularza().setKodSystemowy("FA (2)");
        this.naglowek.getKodFormularza().setWersjaSchemy("1-0E");
        this.naglowek.getKodFormularza().setValue(TKodFormularza.FA);
        this.naglowek.setSystemInfo("PlusWorkflow");

    }

    /**
     * Podmiot3 has no lazy subclass here, so this helper sets an empty address on the given object
     * if it has none and returns the stored one. A null argument throws NullPointerException.
     */
    public static TAdres2 getAdresPodmiot3(Podmiot3 podmiot3) {
        if (podmiot3.getAdres() == null) {
            podmiot3.setAdres(new TAdres2());
        }
        return podmiot3.getAdres();
    }
    /**
     * Works like getAdresPodmiot3, but for the correspondence address.
     */
    public static TAdres2 getAdresKorespPodmiot3(Podmiot3 podmiot3) {
        if (podmiot3.getAdresKoresp() == null) {
            podmiot3.setAdresKoresp(new TAdres2());
        }
        return podmiot3.getAdresKoresp();
    }
    /**
     * Works like getAdresPodmiot3, but for the identification data.
     */
    public static TPodmiot3 getDaneIdentyfikacyjnePodmiot3(Podmiot3 podmiot3) {
        if (podmiot3.getDaneIdentyfikacyjne() == null) {
            podmiot3.setDaneIdentyfikacyjne(new TPodmiot3());
        }
        return podmiot3.getDaneIdentyfikacyjne();
    }

    /**
     * SneakyThrows lets the checked exception from DatatypeFactory.newInstance escape without
     * being declared.
     */
    @SneakyThrows
    private XMLGregorianCalendar getUTCXMLGregorianCalendarWithoutMilliseconds() {
        GregorianCalendar gc = new GregorianCalendar();
        // UTC gives the calendar offset zero, so the serialized time carries no local offset.
        gc.setTimeZone(TimeZone.getTimeZone("UTC"));
        gc.setTimeInMillis(System.currentTimeMillis());
        XMLGregorianCalendar retVal = DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);
        // Marking milliseconds undefined drops the fractional seconds from the lexical form, which
        // then ends at whole seconds.
        retVal.setMillisecond(DatatypeConstants.FIELD_UNDEFINED);

        return retVal;
    }

    @Override
    public FakturaV2.Podmiot1 getPodmiot1() {
        // The local Podmiot1 subclass is stored, so later chained calls on its identification and
        // address parts also never return null.
        if(this.podmiot1 == null){
            this.podmiot1 = new Podmiot1();
        }
        return this.podmiot1;
    }

    static class Podmiot1 extends FakturaV2.Podmiot1{

            @Override
            public TPodmiot1 getDaneIdentyfikacyjne() {
                if(this.daneIdentyfikacyjne == null){
                    this.daneIdentyfikacyjne = new TPodmiot1();
                }
                return this.daneIdentyfikacyjne;
            }

            @Override
            public TAdres2 getAdres() {
                if(this.adres == null){
                    this.adres = new TAdres2();
                }
                return this.adres;
            }

            @Override
            public AdresKoresp getAdresKoresp() {
                // The correspondence address here uses the parent's AdresKoresp type, unlike the
                // TAdres2 used by Podmiot2 and PodmiotUpowazniony.
                if(this.adresKoresp == null){
                    this.adresKoresp = new AdresKoresp();
                }
                return this.adresKoresp;
            }


    }

    @Override
    public FakturaV2.Podmiot2 getPodmiot2() {
        if(this.podmiot2 == null){
            this.podmiot2 = new Podmiot2();
        }
        return this.podmiot2;
    }

    static class Podmiot2 extends FakturaV2.Podmiot2{

        @Override
        public TPodmiot2 getDaneIdentyfikacyjne() {
            if(this.daneIdentyfikacyjne == null){
                this.daneIdentyfikacyjne = new TPodmiot2();
            }
            return this.daneIdentyfikacyjne;
        }

        @Override
        public TAdres2 getAdres() {
            if(this.adres == null){
                this.adres = new TAdres2();
            }
            return this.adres;
        }

        @Override
        public TAdres2 getAdresKoresp() {
            if(this.adresKoresp == null){
                this.adresKoresp = new TAdres2();
            }
            return this.adresKoresp;
        }


    }

    @Override
    public FakturaV2.PodmiotUpowazniony getPodmiotUpowazniony() {
        if(this.podmiotUpowazniony == null){
            this.podmiotUpowazniony = new PodmiotUpowazniony();
        }
        return this.podmiotUpowazniony;
    }

    static class PodmiotUpowazniony extends FakturaV2.PodmiotUpowazniony{

        /**
         * An authorized entity's identification data uses the same TPodmiot1 type as Podmiot1.
         */
        @Override
        public TPodmiot1 getDaneIdentyfikacyjne() {
            if(this.daneIdentyfikacyjne == null){
                this.daneIdentyfikacyjne = new TPodmiot1();
            }
            return this.daneIdentyfikacyjne;
        }

        @Override
        public TAdres2 getAdres() {
            if(this.adres == null){
                this.adres = new TAdres2();
            }
            return this.adres;
        }

        @Override
        public TAdres2 getAdresKoresp() {
            if(this.adresKoresp == null){
                this.adresKoresp = new TAdres2();
            }
            return this.adresKoresp;
        }


    }

    /**
     * Creates the local Fa subclass, so its lazy getters apply to the invoice body sections.
     */
    @Override
    public FakturaV2.Fa getFa() {
        if(this.fa == null){
            this.fa = new Fa();
        }
        return this.fa;
    }

    static class Fa extends FakturaV2.Fa{


        @Override
        public FakturaV2.Fa.OkresFa getOkresFa() {
            if(this.okresFa == null){
                this.okresFa = new OkresFa();
            }
            return this.okresFa;
        }

        @Override
        public FakturaV2.Fa.Adnotacje getAdnotacje() {
            if(this.adnotacje == null){
                this.adnotacje = new Adnotacje();
            }
            return this.adnotacje;
        }

        /**
         * Gives lazy creation for the exemption, new-transport and margin parts of the
         * annotations.
         */
        static class Adnotacje extends FakturaV2.Fa.Adnotacje{

                @Override
                public FakturaV2.Fa.Adnotacje.Zwolnienie getZwolnienie() {
                    if(this.zwolnienie == null){
                        this.zwolnienie = new Zwolnienie();
                    }
                    return this.zwolnienie;
                }

                @Override
                public FakturaV2.Fa.Adnotacje.NoweSrodkiTransportu getNoweSrodkiTransportu() {
                    if(this.noweSrodkiTransportu == null){
                        this.noweSrodkiTransportu = new NoweSrodkiTransportu();
                    }
                    return this.noweSrodkiTransportu;
                }
                /**
                 * Appends elementCount empty entries to the list from getNoweSrodkiTransportu
                 * without clearing it. For example, two calls with 2 leave four more entries, and
                 * a count of zero or less adds none because the range is empty.
                 */
                public void prepareListNoweSrodkiTransportu(int elementCount) {
                    IntStream.range(0, elementCount).forEach(i -> getNoweSrodkiTransportu().getNowySrodekTransportu().add(new NoweSrodkiTransportu.NowySrodekTransportu()));
                }


                @Override
                public FakturaV2.Fa.Adnotacje.PMarzy getPMarzy() {
                    if(this.pMarzy == null){
                        this.pMarzy = new PMarzy();
                    }
                    return this.pMarzy;
                }


        }

        @Override
        public FakturaV2.Fa.Podmiot1K getPodmiot1K() {
            if(this.podmiot1K == null){
                this.podmiot1K = new Podmiot1K();
            }
            return this.podmiot1K;
        }

        /**
         * Only identification data and address get lazy creation in this subclass.
         */
        static class Podmiot1K extends FakturaV2.Fa.Podmiot1K{

            @Override
            public TPodmiot1 getDaneIdentyfikacyjne() {
                if(this.daneIdentyfikacyjne == null){
                    this.daneIdentyfikacyjne = new TPodmiot1();
                }
                return this.daneIdentyfikacyjne;
            }

            @Override
            public TAdres2 getAdres() {
                if(this.adres == null){
                    this.adres = new TAdres2();
                }
                return this.adres;
            }


        }

        /**
         * No subclass is defined here for Rozliczenie, so only this section itself is created on
         * demand.
         */
        @Override
        public FakturaV2.Fa.Rozliczenie getRozliczenie() {
            if(this.rozliczenie == null){
                this.rozliczenie = new Rozliczenie();
            }
            return this.rozliczenie;
        }


        @Override
        public FakturaV2.Fa.Platnosc getPlatnosc() {
            if(this.platnosc == null){
                this.platnosc = new Platnosc();
            }
            return this.platnosc;
        }


        /**
         * Only the discount part gets lazy creation in this subclass.
         */
        static class Platnosc extends FakturaV2.Fa.Platnosc{

                @Override
                public FakturaV2.Fa.Platnosc.Skonto getSkonto() {
                    if(this.skonto == null){
                        this.skonto = new Skonto();
                    }
                    return this.skonto;
                }


        }

        /**
         * Like Rozliczenie, this section is created as the inherited type, with no further
         * overrides here.
         */
        @Override
        public FakturaV2.Fa.WarunkiTransakcji getWarunkiTransakcji() {
            if(this.warunkiTransakcji == null){
                this.warunkiTransakcji = new WarunkiTransakcji();
            }
            return this.warunkiTransakcji;
        }


        @Override
        public FakturaV2.Fa.Zamowienie getZamowienie() {
            if(this.zamowienie == null){
                this.zamowienie = new Zamowienie();
            }
            return this.zamowienie;
        }

    }

    @Override
    public FakturaV2.Stopka getStopka() {
        // The footer is created on first access like the other sections, so a read alone adds an
        // empty footer.
        if(this.stopka == null){
            this.stopka = new Stopka();
        }
        return this.stopka;
    }

}
