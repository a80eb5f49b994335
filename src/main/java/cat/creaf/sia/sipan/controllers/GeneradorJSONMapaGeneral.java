/*
 * Builds the layer tree for the general map through calls inherited from
 * GeneradorJSONControlCapes, and returns this.toString() afterwards. getJSONCapesCartoGeneral runs
 * construeixCapesCartoGeneral first, which adds groups with afegeixElementArbre, layers under them
 * with afegeixElementCapa or afegeixElementCapaAmbLlegenda, and per-layer attributes with
 * afegeixAtributElement. Labels come from the bundleSIPAN field via getValorLoc, which falls back
 * to the key itself. Five flags in params switch optional groups on or off, while administrative
 * limits, actuacions, informes, mcsc and the base layers are always added. Three private helpers
 * fill the external WMS groups through creaCapaWMS.
 */
package cat.creaf.sia.sipan.controllers;

import cat.creaf.sia.sipan.cartografia_www.GeneradorJSONControlCapes;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public class GeneradorJSONMapaGeneral extends GeneradorJSONControlCapes {
	/**
	 * Label bundle loaded from Literals.MSIPAN; it is only replaced when a non-null locale is
	 * passed, so a null locale reuses the bundle of an earlier call on this instance, or leaves
	 * every label as its raw key if none was ever loaded.
	 */
	private ResourceBundle bundleSIPAN;
	
	public GeneradorJSONMapaGeneral() {
		super();
	}
	
	/**
	 * The build runs before toString so the returned text includes the layers added here; both
	 * arguments pass straight through, so the params precondition of construeixCapesCartoGeneral
	 * applies.
	 */
	public String getJSONCapesCartoGeneral(Locale loc, Hashtable<String, Boolean> params) {
		construeixCapesCartoGeneral(loc, params);
		return this.toString();		
	}
	
	public void construeixCapesCartoGeneral(Locale loc, Hashtable<String, Boolean> params) {
		// getBundle throws MissingResourceException when no bundle matches the base name, and
		// nothing in this method catches it, so the exception leaves before any element is added.
		if (loc != null)
			bundleSIPAN = ResourceBundle.getBundle("Literals.MSIPAN", loc);
		// Group ids such as limadm are the parent ids named by the layer calls that follow; each
		// layer call passes an element id (li_muni50k) and, as its last argument, a separate layer
		// name (SIPAN:MUNICIPIS_50K).
		afegeixElementArbre(getValorLoc(bundleSIPAN, "limAdm50k"), "limadm", null);
		afegeixElementCapa("limadm", "li_muni50k", getValorLoc(bundleSIPAN, "municipis"), "SIPAN:MUNICIPIS_50K");
		afegeixElementCapa("limadm", "li_prov50k", getValorLoc(bundleSIPAN, "provincies"), "SIPAN:PROVINCIES_50K");
		afegeixElementCapa("limadm", "li_com50k", getValorLoc(bundleSIPAN, "comarques"), "SIPAN:COMARQUES_50K");
		afegeixElementCapa("limadm", "li_veg50k", getValorLoc(bundleSIPAN, "vegueries"), "SIPAN:VEGUERIES_50K");
		// The group label and its single layer title both come from the key actuacions, so they
		// read the same; the informes group below repeats this pattern.
		afegeixElementArbre(getValorLoc(bundleSIPAN, "actuacions"), "actuacions", null);
		afegeixElementCapa("actuacions", "li_actuacions", getValorLoc(bundleSIPAN, "actuacions"), "SIPAN:ACTUACIONS_GEOMETRIA");
		afegeixElementArbre(getValorLoc(bundleSIPAN, "informes"), "infreq", null);
		afegeixElementCapa("infreq", "li_informes", getValorLoc(bundleSIPAN, "informes"), "INFORMES_GEOMETRIA_G");
		afegeixElementCapa("infreq", "li_requeriments", getValorLoc(bundleSIPAN, "requeriments"), "SIPAN:REQUERIMENTS_GEOMETRIA");
		// Precondition: params must hold a value for each of citacions, bsingulars, geologia, enps
		// and habitats, because each Boolean is unboxed in its if, and a missing key yields null
		// and a NullPointerException part way through the build.
		if( params.get("citacions")){
			afegeixElementArbre(getValorLoc(bundleSIPAN, "especies"), "sps", null);
			afegeixElementCapa("sps", "li_especies", getValorLoc(bundleSIPAN, "especies"), "SIPAN:CITACIONS_GEOMETRIA");
		}
		if( params.get("bsingulars")){	
			afegeixElementArbre(getValorLoc(bundleSIPAN, "boscosSingularsLlarg"), "bsing", null);
			afegeixElementCapa("bsing", "li_bsingulars", getValorLoc(bundleSIPAN, "boscosSingularsLlarg"), "SIPAN:RODALS_GEOMETRIA");
		}
		if( params.get("geologia")){	
			afegeixElementArbre(getValorLoc(bundleSIPAN, "geologia"), "geologia", null);
			afegeixElementCapa("geologia", "li_geologia", getValorLoc(bundleSIPAN, "geologia"), "SIPAN:GEOLOGIA_GEOMETRIA");
		}
		// The enps flag adds nine layers to the enps group and also the planejament group with its
		// layer, so planejament appears only when enps is true.
		if( params.get("enps")){	
			afegeixElementArbre(getValorLoc(bundleSIPAN, "enps"), "enps", null);
			afegeixElementCapa("enps", "li_rnfs", getValorLoc(bundleSIPAN, "rnfs"), "SIPAN:ENPS_RESERVESNFS_GEOMETRIA");
			afegeixElementCapa("enps", "li_rni", getValorLoc(bundleSIPAN, "rni"), "SIPAN:ENPS_RESERVESINT_GEOMETRIA");
			afegeixElementCapa("enps", "li_rnp", getValorLoc(bundleSIPAN, "rnp"), "SIPAN:ENPS_RESERVESPAR_GEOMETRIA");
			afegeixElementCapa("enps", "li_pnin", getValorLoc(bundleSIPAN, "pnin"), "SIPAN:ENPS_PNIN_GEOMETRIA");
			afegeixElementCapa("enps", "li_pn", getValorLoc(bundleSIPAN, "pn"), "SIPAN:ENPS_PARCSNATURALS_GEOMETRIA");
			afegeixElementCapa("enps", "li_pnac", getValorLoc(bundleSIPAN, "pnac"), "SIPAN:ENPS_PARCSNACIONALS_GEOMETRIA");
			afegeixElementCapa("enps", "li_perif", getValorLoc(bundleSIPAN, "perif"), "SIPAN:ENPS_ZONESPERIF_GEOMETRIA");
			afegeixElementCapa("enps", "li_pein", getValorLoc(bundleSIPAN, "pein"), "SIPAN:ENPS_PEIN_GEOMETRIA");
			afegeixElementCapa("enps", "li_natura2000", getValorLoc(bundleSIPAN, "natura2k"), "SIPAN:ENPS_NATURA2000_GEOMETRIA");
			afegeixElementArbre(getValorLoc(bundleSIPAN, "planejament"), "planejament", null);
			afegeixElementCapa("planejament", "li_planejament", getValorLoc(bundleSIPAN, "planejament"), "SIPAN:PLANEJAMENT_GEOMETRIA");
		}
		if( params.get("habitats")){		
			afegeixElementArbre(getValorLoc(bundleSIPAN, "habitats"), "habitats", null);
			afegeixElementCapa("habitats", "li_habitats", getValorLoc(bundleSIPAN, "habitats"), "SIPAN:HABITATS_GEOMETRIA");
		}
		// These three mcsc layers use afegeixElementCapaAmbLlegenda rather than
		// afegeixElementCapa, the only layers in this method to do so.
		afegeixElementArbre(getValorLoc(bundleSIPAN, "mcsc"), "mcsc", null);
		afegeixElementCapaAmbLlegenda("mcsc", "li_mcsc1", getValorLoc(bundleSIPAN, "mcsc1"), "SIPAN:MCcat2_2_big_c");
		afegeixElementCapaAmbLlegenda("mcsc", "li_mcsc3", getValorLoc(bundleSIPAN, "mcsc3"), "SIPAN:MCSC_2005v2_big_c");
		afegeixElementCapaAmbLlegenda("mcsc", "li_mcsc4", getValorLoc(bundleSIPAN, "mcsc4"), "SIPAN:MCSC_2009_big_c");
		
		// baselayers is the parent of otherlayers, which in turn parents the three WMS groups; all
		// of them are added before the helper calls below put layers into them.
		afegeixElementArbre(getValorLoc(bundleSIPAN, "capaBase"), "baselayers", null);
		
		// These four group labels are literal text, not bundle keys, so they stay the same
		// whatever locale is passed.
		afegeixElementArbre("Altres capes", "otherlayers", "baselayers");
		afegeixElementArbre("WMS Històrics", "hist_layers", "otherlayers");
	    afegeixElementArbre("WMS i Mapes vigents", "vig_layers", "otherlayers");
	    afegeixElementArbre("WMS ortoXPres", "ortoxpress_layers", "otherlayers");
	    afegeixWMSHistorics();
	    afegeixWMSVigents();
	    afegeixWMSOrtoXpress();
		// The base layers orto and topo pass their own id as layer name, then get url and
		// layertype attached by that id, the same three steps creaCapaWMS performs; both point at
		// the same tile cache URL and differ only by layer name.
		afegeixElementCapa("baselayers", "orto", getValorLoc(bundleSIPAN, "ortofotos"), "orto");
		afegeixAtributElement("orto","url","http://sagitari.icc.cat/tilecache/tilecache.py?");
		afegeixAtributElement("orto","layertype","wms");
		afegeixElementCapa("baselayers", "topo", getValorLoc(bundleSIPAN, "topografic"), "topo");
		afegeixAtributElement("topo","url","http://sagitari.icc.cat/tilecache/tilecache.py?");
		afegeixAtributElement("topo","layertype","wms");
	}
	
	/**
	 * Adds three layers to ortoxpress_layers; here the id carries spaces and punctuation, e.g.
	 * Catalunya NDVI. 2011, and creaCapaWMS uses it both as element id and layer name, while the
	 * title NDVI 2011 differs from it.
	 */
	private void afegeixWMSOrtoXpress() {
		String urlLayers = "http://www.ortoxpres.cat/server/sgdwms.dll/wms?";
	    // idPare and urlLayers stay fixed while idLayer and titolCapa are reassigned before each
	    // call; creaCapaWMS reads the current pair, so changing only one of them would pair a new
	    // id with the previous title.
	    String idPare = "ortoxpress_layers";
	    String idLayer = "Catalunya 1956-57";
	    String titolCapa = "Catalunya 1956-57";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "Catalunya 1945-46";
	    titolCapa = "Catalunya 1945-46";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "Catalunya NDVI. 2011";
	    titolCapa = "NDVI 2011";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	}
	
	/**
	 * Adds current topographic maps at seven scales, orthophotos, infrared orthophotos and one
	 * satellite image to vig_layers, all served from the one urlLayers value and added in call
	 * order.
	 */
	private void afegeixWMSVigents() {
		String urlLayers = "http://shagrat.icc.es/lizardtech/iserv/ows?";
	    String idPare = "vig_layers";
	    String idLayer = "mtc5m";
	    String titolCapa = "Mapa topogràfic de Catalunya 1:5.000";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "mtc10m";
	    titolCapa = "Mapa topogràfic de Catalunya 1:10.000";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "mtc25m";
	    titolCapa = "Mapa topogràfic de Catalunya 1:25.000";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "mtc50m";
	    titolCapa = "Mapa topogràfic de Catalunya 1:50.000";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "mtc250m";
	    titolCapa = "Mapa topogràfic de Catalunya 1:250.000";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "mtc500m";
	    titolCapa = "Mapa topogràfic de Catalunya 1:500.000";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "mtc1000m";
	    titolCapa = "Mapa topogràfic de Catalunya 1:1.000.000";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto10c";
	    titolCapa = "Ortofoto de Catalunya 1:1.000 vigent (cobertura parcial)";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25c";
	    titolCapa = "Ortofoto de Catalunya 1:2.500 vigent";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 vigent";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 vigent";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi25c";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:2.500 vigent";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi5m";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:5.000 vigent";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi25m";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:25.000 vigent";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "sat250m";
	    titolCapa = "Imatge satèl·lit de Catalunya 1:250.000";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
  }
	
  /**
   * Adds dated series to hist_layers; each id appends the year to a series prefix, e.g. orto5m2012
   * is titled Ortofoto de Catalunya 1:5.000 2012, and the calls run newest first within each
   * series.
   */
  private void afegeixWMSHistorics() {
	    String urlLayers = "http://historics.icc.cat/lizardtech/iserv/ows?";
	    String idPare = "hist_layers";
	    String idLayer = "orto10c2011";
	    String titolCapa = "Ortofoto de Catalunya 1:1.000 2011";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto10c2010";
	    titolCapa = "Ortofoto de Catalunya 1:1.000 2010";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25c2011";
	    titolCapa = "Ortofoto de Catalunya 1:2.500 2011";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25c2010";
	    titolCapa = "Ortofoto de Catalunya 1:2.500 2010";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25c2009";
	    titolCapa = "Ortofoto de Catalunya 1:2.500 2009";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25c2008";
	    titolCapa = "Ortofoto de Catalunya 1:2.500 2008";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25c2007";
	    titolCapa = "Ortofoto de Catalunya 1:2.500 2007";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2012";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2012";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2011";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2011";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2010";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2010";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2009";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2009";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2008";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2008";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2007";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2007";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2006";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2006";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2005";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2005";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2004";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2004";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2003";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2003";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2002";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2002";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2001";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2001";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m2000";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 2000";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m1999";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 1999";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m1998";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 1998";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m1997";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 1997";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m1996";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 1996";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m1995";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 1995";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto5m1994";
	    titolCapa = "Ortofoto de Catalunya 1:5.000 1994";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m2010";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 2010";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m2009";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 2009";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m2008";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 2008";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m2007";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 2007";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m2006";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 2006";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m2005";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 2005";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m2004";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 2004";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m2003";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 2003";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m2002";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 2002";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m2001";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 2001";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m2000";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 2000";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m1997";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 1997";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m1996";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 1996";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m1993";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 1993";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m1990";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 1990";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "orto25m1989";
	    titolCapa = "Ortofoto de Catalunya 1:25.000 1989";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi25c2010";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:2.500 2010";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi25c2009";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:2.500 2009";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi25c2008";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:2.500 2008";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi5m2012";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:5.000 2012";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi5m2011";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:5.000 2011";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi5m2010";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:5.000 2010";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi5m2009";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:5.000 2009";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi5m2008";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:5.000 2008";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi25m2010";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:25.000 2010";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi25m2009";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:25.000 2009";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi25m2008";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:25.000 2008";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi25m1997";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:25.000 1997";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    idLayer = "ortoi25m1996";
	    titolCapa = "Ortofoto infraroja de Catalunya 1:25.000 1996";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	    // The last entry breaks the prefix-plus-year pattern: its id carries no year and the title
	    // gives the span 1956-57 instead.
	    idLayer = "ovab5m";
	    titolCapa = "Ortofoto de Catalunya del Vol americà sèrie B 1:5.000 (1956-57)";
	    creaCapaWMS(idLayer, idPare, titolCapa, urlLayers);
	  }
  
  /**
   * Adds one WMS layer under idPare: the id doubles as the layer name, then url and layertype are
   * attached by that id. Example: creaCapaWMS("mtc5m", "vig_layers", title, url) calls
   * afegeixElementCapa("vig_layers", "mtc5m", title, "mtc5m"), then sets url to url and layertype
   * to wms.
   */
  private void creaCapaWMS(String idLayer, String idPare, String titolCapa, String urlLayers) {
	    afegeixElementCapa(idPare, idLayer, titolCapa, idLayer);
	    afegeixAtributElement(idLayer,"url", urlLayers);
	    afegeixAtributElement(idLayer,"layertype", "wms");
  }
	
	/**
	 * Returns the localised text for key, or the key itself when the bundle is null or the lookup
	 * throws (getString raises MissingResourceException for an absent key); e.g. with no bundle
	 * loaded, getValorLoc(null, "municipis") gives "municipis", so the tree still gets a readable
	 * label.
	 */
	protected String getValorLoc(ResourceBundle bundle, String key){
		if (bundle == null)
			return key;
		try {
			return bundle.getString(key);
		} catch(Exception ex) {
			return key;
		}
	}
	
}
