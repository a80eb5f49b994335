/*
 * Prepares the model for the SIPAN/mapaIntegrador view. handleRequestInternal collects visibility
 * flags from the request, the provinces, the server host name and data for the logged-in Usuari.
 * That data is a CQL filter from informesService, the Organitzacio list from actuacionsService and
 * a CQL filter built from it. It also adds the layer JSON from GeneradorJSONMapaGeneral with
 * optional layers chosen from the user's roles. Everything goes into one HashMap exposed to the
 * view under the name dades. Two private helpers group Municipi by Comarca and Comarca by
 * Provincia into maps.
 */
package cat.creaf.sia.sipan.controllers;

import GLimAdmObjOO.Comarca;
import GLimAdmObjOO.Municipi;
import GLimAdmObjOO.Provincia;

import MENPsBD.IENPsService;

import MSIPANGeneral.ISIPANService;
import MSIPANGeneral.Organitzacio;

import MSeguretatObj.Usuari;

import cat.creaf.mseguretat_www.ISeguretatServei;
import cat.creaf.sipan.actuacions.service.IActuacionsService;
import cat.creaf.sipan.informes.service.IInformesService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;
import org.springframework.web.servlet.support.RequestContextUtils;

public class MapaIntegradorController extends AbstractController {

	private ISIPANService SIPANService;
	private ISeguretatServei seguretatServei;
	private IENPsService enpsService;
	private IInformesService informesService;
	private IActuacionsService actuacionsService;
	
	protected ModelAndView handleRequestInternal(HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		HashMap hm = new HashMap();
		// Each flag defaults to N and is replaced by the request parameter of the same name when
		// present, whatever its value.
		String veureenps = "N", veureactuacions = "N", veureespecies = "N", veureinformes = "N", veurerequeriments = "N";

		if (request.getParameter("veureenps") != null){
			veureenps = request.getParameter("veureenps");
		}
		if (request.getParameter("veureactuacions") != null){
			veureactuacions = request.getParameter("veureactuacions");
		}
		if (request.getParameter("veureespecies") != null){
			veureespecies = request.getParameter("veureespecies");
		}
		if (request.getParameter("veureinformes") != null){
			veureinformes = request.getParameter("veureinformes");
		}
		if (request.getParameter("veurerequeriments") != null){
			veurerequeriments = request.getParameter("veurerequeriments");
		}
		
		
		List provincies = SIPANService.getProvincies();

		hm.put("veureenps",veureenps);
		hm.put("veureactuacions",veureactuacions);
		hm.put("veureespecies",veureespecies);
		hm.put("veureinformes",veureinformes);
		hm.put("veurerequeriments",veurerequeriments);
		// municipis and comarques start as empty lists; only provincies is loaded here.
		hm.put("municipis", new ArrayList());
		hm.put("provincies",provincies);
		hm.put("comarques",new ArrayList());
		hm.put("ip",getIP());


		//filtre CQL dels informes que pot veure l'usuari
		Usuari usuari = seguretatServei.getUsuariLogginat();
		String cqlPermisosInformes = informesService.getCQLInformesUsuari(usuari);
		hm.put("cqlpermisosinformes",cqlPermisosInformes);
		
		//obtenim el subconjunt d'organitzacions sobre les quals l'usuari te permis per consultar ACTUACIONS
		List organitzacions = actuacionsService.getOrganitzacionsAmbPermisVisualitzacioActuacions(usuari);
		hm.put("organitzacions",organitzacions);
		
		// e.g. two organisations with ids 3 and 7 give " IDORGANITZACIO='3'  OR
		// IDORGANITZACIO='7' ", wrapped here in ' ( ' and ' ) '; with no organisations the empty
		// string is kept unwrapped.
		String cqlPermisosActuacions = creaInCqlTotesOrgPermis(organitzacions);
		if (!cqlPermisosActuacions.trim().equalsIgnoreCase("")){
			cqlPermisosActuacions = " ( " + cqlPermisosActuacions + " ) ";
		}
		hm.put("cqlpermisosactuacions",cqlPermisosActuacions);
		
		GeneradorJSONMapaGeneral g = new GeneradorJSONMapaGeneral();
		// The request's locale goes to the layer generator along with the role-based layer flags.
		Locale loc = RequestContextUtils.getLocale(request);
        Hashtable params = capesOpcionalsPanellGeneral(usuari);
		hm.put("jsonData", g.getJSONCapesCartoGeneral(loc,params));		

		return new ModelAndView("SIPAN/mapaIntegrador", "dades", hm);
	}

	
	/**
	 * Scans each authority name of the user and sets a layer flag when the name contains a role
	 * substring; because contains matches substrings, any authority containing ROLE_ENPS, such as
	 * ROLE_ENPS_EDICIO, sets enps. Unmatched flags stay false, and the table always holds all five
	 * keys.
	 */
	private Hashtable<String, Boolean> capesOpcionalsPanellGeneral(Usuari usuari){
		Hashtable params = new Hashtable();
		boolean enps = false, citacions = false, geologia = false, habitats = false, bsingulars = false;
		for (int i=0; i< usuari.getAuthorities().size(); i++)
		{
	    if (usuari.getAuthorities().get(i).getAuthority().contains("ROLE_ENPS") ||
	    		usuari.getAuthorities().get(i).getAuthority().contains("ROLE_ENPS_EDICIO") ||
	    		usuari.getAuthorities().get(i).getAuthority().contains("ROLE_ENPS_ESBORRAR"))
	    {
	        enps = true;
	    }
	    
	    if (usuari.getAuthorities().get(i).getAuthority().contains("ROLE_ESPECIES"))
	    {
	        citacions = true;
	    }
	    
	    if (usuari.getAuthorities().get(i).getAuthority().contains("ROLE_GEOLOGIA"))
	    {
	        geologia = true;
	    }
	
	    if (usuari.getAuthorities().get(i).getAuthority().contains("ROLE_HABITATS"))
	    {
	        habitats = true;
	    }
	
	    if (usuari.getAuthorities().get(i).getAuthority().contains("ROLE_BOSCOSSINGULARSPUB"))
	    {
	        bsingulars = true;
	    }
	    		
		}
		params.put("enps", enps);
		params.put("citacions", citacions);
		params.put("geologia", geologia);
		params.put("habitats", habitats);
		params.put("bsingulars", bsingulars);
		
		return params;
	}
	
    /**
     * Builds an OR chain with one IDORGANITZACIO equality term per Organitzacio, putting OR
     * between terms but not after the last; an empty list gives an empty string.
     */
    private String creaInCqlTotesOrgPermis(List<Organitzacio> orgs) {
        StringBuffer retVal = new StringBuffer();
        for (int i = 0; i < orgs.size(); i++) {
            retVal.append(" IDORGANITZACIO='"+orgs.get(i).getIdString()+"' ");
            if (i != orgs.size()-1) {
                retVal.append(" OR ");
            }
        }
        return retVal.toString();
    }

	/**
	 * Returns the fully qualified host name of the machine running the server, not the client's
	 * address; if the lookup throws, the stack trace is printed and null is returned.
	 */
	public String getIP() {
        String ip = null;
        try { 
            InetAddress i = InetAddress.getLocalHost();
            ip = i.getCanonicalHostName();
        }
        catch(Exception e) { e.printStackTrace(); }

        return ip;
	}
	
	/**
	 * Groups each Municipi under its Comarca, creating the list the first time a Comarca is seen
	 * and keeping input order; entries for the same Comarca merge according to its equals and
	 * hashCode.
	 */
	private Map<Comarca, List> vincularComarquesMunicipis(List<Municipi> municipis){
		
		Map<Comarca, List> vincle = new HashMap<Comarca, List>();

		
		for (int i=0; i<municipis.size(); i++){
			Municipi municipi = municipis.get(i);
			Comarca comarca = municipi.getComarca();
			List llista = vincle.get(comarca);
			
			if (llista==null){
				llista = new ArrayList();
				vincle.put(comarca, llista);
			}
			
			llista.add(municipi);
			
		}
		
		return vincle;
		
		
	}
	
	/**
	 * Groups each Comarca under every Provincia it lists, so a Comarca with two provinces appears
	 * in both lists and one with none appears in no list.
	 */
	private Map<Provincia, List> vincularProvinciesComarques(List<Comarca> comarques){
		
		Map<Provincia, List> vincle = new HashMap<Provincia, List>();


		for (int i=0; i<comarques.size(); i++){
			Comarca comarca = comarques.get(i);
			
			for (int j=0; j<comarca.getProvincia().size(); j++){
				Provincia provincia = comarca.getProvincia().get(j);
				List llista = vincle.get(provincia);
				
				if (llista==null){
					llista = new ArrayList();
					vincle.put(provincia, llista);
				}
				
				llista.add(comarca);
			}
		
			
		}
		
		return vincle;
		
		
	}
	
	//GETTERS I SETTERS
	
	
	
	public ISIPANService getSIPANService() {
		return SIPANService;
	}

	public void setSIPANService(ISIPANService sipanService) {
		SIPANService = sipanService;
	}


	public ISeguretatServei getSeguretatServei() {
		return seguretatServei;
	}


	public void setSeguretatServei(ISeguretatServei seguretatServei) {
		this.seguretatServei = seguretatServei;
	}


	public IENPsService getENPsService() {
		return enpsService;
	}


	public void setENPsService(IENPsService enpsService) {
		this.enpsService = enpsService;
	}

	public IInformesService getInformesService() {
		return informesService;
	}

	public void setInformesService(IInformesService informesService) {
		this.informesService = informesService;
	}

	public IActuacionsService getActuacionsService() {
		return actuacionsService;
	}

	public void setActuacionsService(IActuacionsService actuacionsService) {
		this.actuacionsService = actuacionsService;
	}
}
