/*
 * Answers a paged, optionally sorted request for the objects of a class as JSON. It installs a
 * TransformadorElementTesaureJSON for the requested field on the parent LlistarJSONController. It
 * then asks the SIPAN service for the total count and for one page of objects, and lets the
 * inherited crearJSON write the response.
 */
package cat.creaf.sia.sipan.controllers;

import MSIPANGeneral.ISIPANService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public class LlistaDetallTesauresJSONController extends LlistarJSONController {

	private ISIPANService SIPANService;
	
	protected ModelAndView handleRequestInternal(HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		String campNom = request.getParameter("campnom");
		String nomObj = request.getParameter("nomclasseobjecte");
		String campNomH = request.getParameter("campnomh");
		
		setTransformador(new TransformadorElementTesaureJSON(campNom));
		String startIndex = request.getParameter("startIndex");
		// A missing startIndex or results becomes -1 before Integer.parseInt; a non-numeric value
		// makes parseInt throw NumberFormatException.
		if (startIndex==null) {
			startIndex = "-1";
		}
		String numResults = request.getParameter("results");
		if (numResults==null) {
			numResults = "-1";
		}
		String dir = request.getParameter("dir");
		
		
		//ordenació pel camp indicat, si n'hi ha
		String ordenacio = null;
		// Sorting is requested only when campnomh is present, e.g. campnomh=nom gives the order
		// expression element.nom; otherwise null is passed along with dir.
		if (campNomH != null){
			ordenacio = "element." + campNomH;
		}
		

		
		int numTotal = SIPANService.getElementsTaulaCount(nomObj);
		List objectes  = SIPANService.getTotObjectesTaula(nomObj,ordenacio,dir,Integer.parseInt(startIndex),Integer.parseInt(numResults));
		
		
		crearJSON(objectes,numTotal,request, response);
		return null;
	}
	
	
	
	
	//GETTERS I SETTERS
	
	public ISIPANService getSIPANService() {
		return SIPANService;
	}

	public void setSIPANService(ISIPANService sipanService) {
		SIPANService = sipanService;
	}
	
}
