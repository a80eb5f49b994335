/*
 * Lists the results of service.getTecnics for one organisation as JSON, using the
 * TransformadorElementPerComboJSON set in the constructor and the inherited crearJSON.
 */
package cat.creaf.sia.sipan.controllers;

import MSIPANGeneral.ISIPANService;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class LlistarTecnicsComboJSONController extends LlistarJSONController {

    private ISIPANService service;

    public LlistarTecnicsComboJSONController() {
    	super(new TransformadorElementPerComboJSON());
    }
    
	//GETTERS I SETTERS
	
	public ISIPANService getService() {
		return service;
	}

	public void setService(ISIPANService sipanService) {
		service = sipanService;
	}

    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
        int total;
        String idOrganitzacio = request.getParameter("idorganitzacio");
        List llista = new ArrayList();
        // A missing, empty or -1 idorganitzacio skips the service call and sends an empty list
        // with total 0.
        if (idOrganitzacio != null && !"".equals(idOrganitzacio) && !"-1".equals(idOrganitzacio)){
        	llista = service.getTecnics(idOrganitzacio);
        }

        // The total is the size of the whole list, because this list is sent unpaged.
        total = llista.size();
        crearJSON(llista, total, request, response);
        
        return null;
    

    }

}
