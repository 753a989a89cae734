<?xml version="1.0" encoding="UTF-8"?>
<!-- Plus KSeF: the plug-in's own view of an FA(2) or FA(1) invoice as XHTML.
     Elements are matched by local name, so both schema namespaces render.
     The lines table's first row holds td.niewypelniane header cells: the plug-in removes the columns
     whose body cells are all empty (KsefDocumentServiceImpl.removeEmptyColumns). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns="http://www.w3.org/1999/xhtml">
<xsl:output method="xml" encoding="UTF-8" indent="yes" omit-xml-declaration="yes" doctype-system="about:legacy-compat"/>
<xsl:decimal-format name="pl" decimal-separator="," grouping-separator="&#160;"/>

<xsl:variable name="kwota" select="'#&#160;##0,00######'"/>
<xsl:variable name="kolumny" select="'NrWierszaFa=Lp.;P_7=Nazwa towaru lub usługi;P_8A=J.m.;P_8B=Ilość;P_9A=Cena jedn. netto;P_9B=Cena jedn. brutto;P_10=Rabat;P_11=Wartość netto;P_11A=Wartość brutto;P_12=Stawka VAT;'"/>
<xsl:variable name="stawki" select="'|1=23% lub 22%|2=8% lub 7%|3=5%|4=ryczałt dla taksówek|5=procedura OSS|6=0%|6_1=0% (kraj)|6_2=0% (WDT)|6_3=0% (eksport)|7=zwolnione|8=poza terytorium kraju|9=usługi z art. 100 ust. 1 pkt 4|10=odwrotne obciążenie|11=procedura marży|'"/>
<xsl:variable name="rodzaje" select="'|VAT=faktura podstawowa|KOR=faktura korygująca|ZAL=faktura zaliczkowa|ROZ=faktura rozliczeniowa|UPR=faktura uproszczona|KOR_ZAL=korekta faktury zaliczkowej|KOR_ROZ=korekta faktury rozliczeniowej|'"/>
<xsl:variable name="formy" select="'|1=gotówka|2=karta|3=bon|4=czek|5=kredyt|6=przelew|7=płatność mobilna|'"/>

<xsl:template match="/">
  <xsl:variable name="fa" select="/*/*[local-name()='Fa']"/>
  <xsl:variable name="waluta" select="string($fa/*[local-name()='KodWaluty'])"/>
  <html lang="pl">
    <head>
      <meta http-equiv="Content-Type" content="text/html; charset=UTF-8"/>
      <title>Faktura <xsl:value-of select="$fa/*[local-name()='P_2']"/></title>
      <style>
body { font-family: Arial; font-size: 10pt; color: #222; margin: 16px; }
h1 { font-size: 17pt; margin: 0 0 8px 0; }
h2 { font-size: 12pt; margin: 16px 0 6px 0; padding-bottom: 2px; border-bottom: 1px solid #888; }
table { border-collapse: collapse; width: 100%; }
td, th { padding: 3px 6px; text-align: left; vertical-align: top; font-weight: normal; }
table.info th { width: 28%; color: #555; }
table.strony td { width: 50%; padding: 0 12px 0 0; }
table.dane td { border: 1px solid #999; }
td.niewypelniane { background-color: #e4e4e4; font-weight: bold; }
td.r { text-align: right; white-space: nowrap; }
.nazwa { font-weight: bold; font-size: 11pt; }
p { margin: 2px 0; }
p.suma { font-size: 12pt; font-weight: bold; text-align: right; margin-top: 8px; }
      </style>
    </head>
    <body>
      <h1>Faktura nr <xsl:value-of select="$fa/*[local-name()='P_2']"/></h1>
      <table class="info">
        <xsl:call-template name="wiersz">
          <xsl:with-param name="t" select="'Rodzaj faktury'"/>
          <xsl:with-param name="v">
            <xsl:for-each select="$fa/*[local-name()='RodzajFaktury']">
              <xsl:value-of select="."/> – <xsl:call-template name="opis"><xsl:with-param name="t" select="$rodzaje"/></xsl:call-template>
            </xsl:for-each>
          </xsl:with-param>
        </xsl:call-template>
        <xsl:call-template name="wiersz"><xsl:with-param name="t" select="'Data wystawienia'"/><xsl:with-param name="v" select="$fa/*[local-name()='P_1']"/></xsl:call-template>
        <xsl:call-template name="wiersz"><xsl:with-param name="t" select="'Miejsce wystawienia'"/><xsl:with-param name="v" select="$fa/*[local-name()='P_1M']"/></xsl:call-template>
        <xsl:call-template name="wiersz"><xsl:with-param name="t" select="'Data dostawy lub wykonania usługi'"/><xsl:with-param name="v" select="$fa/*[local-name()='P_6']"/></xsl:call-template>
        <xsl:call-template name="wiersz">
          <xsl:with-param name="t" select="'Okres'"/>
          <xsl:with-param name="v"><xsl:for-each select="$fa/*[local-name()='OkresFa']">od <xsl:value-of select="*[local-name()='P_6_Od']"/> do <xsl:value-of select="*[local-name()='P_6_Do']"/></xsl:for-each></xsl:with-param>
        </xsl:call-template>
        <xsl:call-template name="wiersz"><xsl:with-param name="t" select="'Faktura korygowana'"/><xsl:with-param name="v" select="$fa//*[local-name()='NrFaKorygowanej']"/></xsl:call-template>
        <xsl:call-template name="wiersz"><xsl:with-param name="t" select="'Waluta'"/><xsl:with-param name="v" select="$waluta"/></xsl:call-template>
        <xsl:call-template name="wiersz"><xsl:with-param name="t" select="'Formularz'"/><xsl:with-param name="v" select="/*/*[local-name()='Naglowek']/*[local-name()='KodFormularza']/@kodSystemowy"/></xsl:call-template>
        <xsl:call-template name="wiersz"><xsl:with-param name="t" select="'Data wytworzenia'"/><xsl:with-param name="v" select="/*/*[local-name()='Naglowek']/*[local-name()='DataWytworzeniaFa']"/></xsl:call-template>
      </table>

      <table class="strony">
        <tr>
          <td><h2>Sprzedawca</h2><xsl:apply-templates select="/*/*[local-name()='Podmiot1']" mode="strona"/></td>
          <td><h2>Nabywca</h2><xsl:apply-templates select="/*/*[local-name()='Podmiot2']" mode="strona"/></td>
        </tr>
      </table>

      <xsl:if test="$fa//*[local-name()='FaWiersz']">
        <h2>Pozycje</h2>
        <table class="dane">
          <tr><xsl:call-template name="kolumna"/></tr>
          <xsl:for-each select="$fa//*[local-name()='FaWiersz']">
            <tr><xsl:call-template name="kolumna"><xsl:with-param name="w" select="."/></xsl:call-template></tr>
          </xsl:for-each>
        </table>
      </xsl:if>

      <h2>Podsumowanie stawek podatku</h2>
      <table class="dane">
        <tr><td class="niewypelniane">Stawka</td><td class="niewypelniane">Wartość netto</td><td class="niewypelniane">Kwota podatku</td><td class="niewypelniane">Kwota podatku w PLN</td></tr>
        <xsl:for-each select="$fa/*[starts-with(local-name(),'P_13_')]">
          <xsl:variable name="s" select="substring-after(local-name(),'P_13_')"/>
          <tr>
            <td><xsl:call-template name="opis"><xsl:with-param name="t" select="$stawki"/><xsl:with-param name="k" select="$s"/></xsl:call-template></td>
            <xsl:call-template name="komorka"><xsl:with-param name="v" select="."/><xsl:with-param name="f" select="$kwota"/></xsl:call-template>
            <xsl:call-template name="komorka"><xsl:with-param name="v" select="../*[local-name()=concat('P_14_',$s)]"/><xsl:with-param name="f" select="$kwota"/></xsl:call-template>
            <xsl:call-template name="komorka"><xsl:with-param name="v" select="../*[local-name()=concat('P_14_',$s,'W')]"/><xsl:with-param name="f" select="$kwota"/></xsl:call-template>
          </tr>
        </xsl:for-each>
      </table>
      <p class="suma">Kwota należności ogółem: <xsl:value-of select="format-number($fa/*[local-name()='P_15'],$kwota,'pl')"/>&#160;<xsl:value-of select="$waluta"/></p>

      <xsl:for-each select="$fa/*[local-name()='Platnosc']">
        <h2>Płatność</h2>
        <table class="info">
          <xsl:call-template name="wiersz">
            <xsl:with-param name="t" select="'Forma płatności'"/>
            <xsl:with-param name="v">
              <xsl:for-each select="*[local-name()='FormaPlatnosci']"><xsl:call-template name="opis"><xsl:with-param name="t" select="$formy"/></xsl:call-template></xsl:for-each>
              <xsl:value-of select="*[local-name()='OpisPlatnosci']"/>
            </xsl:with-param>
          </xsl:call-template>
          <xsl:for-each select=".//*[local-name()='TerminPlatnosci']">
            <xsl:call-template name="wiersz"><xsl:with-param name="t" select="'Termin płatności'"/><xsl:with-param name="v"><xsl:call-template name="liscie"/></xsl:with-param></xsl:call-template>
          </xsl:for-each>
          <xsl:if test="*[local-name()='Zaplacono']='1'">
            <xsl:call-template name="wiersz"><xsl:with-param name="t" select="'Zapłacono'"/><xsl:with-param name="v" select="concat('tak, ',*[local-name()='DataZaplaty'])"/></xsl:call-template>
          </xsl:if>
          <xsl:for-each select="*[local-name()='RachunekBankowy']">
            <xsl:call-template name="wiersz"><xsl:with-param name="t" select="'Rachunek bankowy'"/><xsl:with-param name="v"><xsl:call-template name="liscie"/></xsl:with-param></xsl:call-template>
          </xsl:for-each>
        </table>
      </xsl:for-each>
    </body>
  </html>
</xsl:template>

<!-- seller or buyer: name, tax identifier, address, contact -->
<xsl:template match="*" mode="strona">
  <xsl:variable name="d" select="*[local-name()='DaneIdentyfikacyjne']"/>
  <p class="nazwa"><xsl:for-each select="$d/*[local-name()='Nazwa' or local-name()='PelnaNazwa' or local-name()='ImiePierwsze' or local-name()='Nazwisko']"><xsl:value-of select="concat(.,' ')"/></xsl:for-each></p>
  <xsl:for-each select="$d/*[local-name()='NazwaHandlowa']"><p><xsl:value-of select="."/></p></xsl:for-each>
  <p>
    <xsl:choose>
      <xsl:when test="$d/*[local-name()='NIP']">NIP: <xsl:value-of select="concat(*[starts-with(local-name(),'Prefiks')],$d/*[local-name()='NIP'])"/></xsl:when>
      <xsl:when test="$d/*[local-name()='NrVatUE']">VAT UE: <xsl:value-of select="concat($d/*[local-name()='KodUE'],$d/*[local-name()='NrVatUE'])"/></xsl:when>
      <xsl:when test="$d/*[local-name()='NrID']">Identyfikator: <xsl:value-of select="concat($d/*[local-name()='KodKraju'],' ',$d/*[local-name()='NrID'])"/></xsl:when>
      <xsl:otherwise>Brak identyfikatora podatkowego</xsl:otherwise>
    </xsl:choose>
  </p>
  <xsl:for-each select="*[local-name()='Adres']">
    <xsl:variable name="a" select="(*[local-name()='AdresPol' or local-name()='AdresZagr'] | .)[last()]"/>
    <xsl:for-each select="$a/*[local-name()='AdresL1' or local-name()='AdresL2']"><p><xsl:value-of select="."/></p></xsl:for-each>
    <xsl:if test="$a/*[local-name()='Miejscowosc']">
      <p>
        <xsl:value-of select="concat($a/*[local-name()='Ulica'],' ',$a/*[local-name()='NrDomu'])"/>
        <xsl:for-each select="$a/*[local-name()='NrLokalu']">/<xsl:value-of select="."/></xsl:for-each>
      </p>
      <p><xsl:value-of select="concat($a/*[local-name()='KodPocztowy'],' ',$a/*[local-name()='Miejscowosc'])"/></p>
    </xsl:if>
    <p><xsl:value-of select="$a/*[local-name()='KodKraju']"/></p>
  </xsl:for-each>
  <xsl:for-each select=".//*[local-name()='Email' or local-name()='Telefon']"><p><xsl:value-of select="."/></p></xsl:for-each>
</xsl:template>

<!-- the lines table's cells: header cells when no line $w is given, else the line's values -->
<xsl:template name="kolumna">
  <xsl:param name="l" select="$kolumny"/>
  <xsl:param name="w" select="/.."/>
  <xsl:if test="$l">
    <xsl:variable name="n" select="substring-before($l,'=')"/>
    <xsl:variable name="v" select="string($w/*[local-name()=$n])"/>
    <xsl:choose>
      <xsl:when test="not($w)"><td class="niewypelniane"><xsl:value-of select="substring-before(substring-after($l,'='),';')"/></td></xsl:when>
      <xsl:when test="$n='P_12' and number($v)=number($v)"><td class="r"><xsl:value-of select="$v"/>%</td></xsl:when>
      <xsl:when test="$n='P_8B'"><xsl:call-template name="komorka"><xsl:with-param name="v" select="$v"/><xsl:with-param name="f" select="'#&#160;##0,######'"/></xsl:call-template></xsl:when>
      <xsl:when test="contains('P_9A P_9B P_10 P_11 P_11A',$n)"><xsl:call-template name="komorka"><xsl:with-param name="v" select="$v"/><xsl:with-param name="f" select="$kwota"/></xsl:call-template></xsl:when>
      <xsl:otherwise><xsl:call-template name="komorka"><xsl:with-param name="v" select="$v"/></xsl:call-template></xsl:otherwise>
    </xsl:choose>
    <xsl:call-template name="kolumna">
      <xsl:with-param name="l" select="substring-after($l,';')"/>
      <xsl:with-param name="w" select="$w"/>
    </xsl:call-template>
  </xsl:if>
</xsl:template>

<!-- a body cell; numbers in the format $f, right-aligned; an empty value leaves the cell blank -->
<xsl:template name="komorka">
  <xsl:param name="v"/>
  <xsl:param name="f"/>
  <xsl:choose>
    <xsl:when test="$f and number($v)=number($v)"><td class="r"><xsl:value-of select="format-number($v,$f,'pl')"/></td></xsl:when>
    <xsl:otherwise><td><xsl:value-of select="$v"/><xsl:text> </xsl:text></td></xsl:otherwise>
  </xsl:choose>
</xsl:template>

<!-- a label and value row, left out when the value is empty -->
<xsl:template name="wiersz">
  <xsl:param name="t"/>
  <xsl:param name="v"/>
  <xsl:if test="normalize-space($v)"><tr><th><xsl:value-of select="$t"/></th><td><xsl:value-of select="normalize-space($v)"/></td></tr></xsl:if>
</xsl:template>

<!-- the description of code $k in the table $t ('|code=description|...'), or the code itself -->
<xsl:template name="opis">
  <xsl:param name="t"/>
  <xsl:param name="k" select="normalize-space(.)"/>
  <xsl:variable name="o" select="substring-before(substring-after($t,concat('|',$k,'=')),'|')"/>
  <xsl:value-of select="$o"/>
  <xsl:if test="not($o)"><xsl:value-of select="$k"/></xsl:if>
</xsl:template>

<!-- the values of the current element's leaves, separated by spaces -->
<xsl:template name="liscie">
  <xsl:for-each select="descendant-or-self::*[not(*)]"><xsl:value-of select="concat(.,' ')"/></xsl:for-each>
</xsl:template>

</xsl:stylesheet>
