/*
 * Serves every object of the class named by nomclasseobjecte as a two-column semicolon-separated
 * text. handleRequestInternal builds a TransformadorElementTesaureJSON for the campnom field,
 * loads all objects through the SIPAN service and passes them to crearCSV. crearCSV turns each
 * object into a JSONObject and writes one quoted campId;campNom line per object under a fixed
 * header. It then hands the bytes to the inherited document viewer through setReportStream,
 * setContentType and crearReport.
 */
package cat.creaf.sia.sipan.controllers;

import MSIPANGeneral.ISIPANService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.web.servlet.ModelAndView;

public class LlistaDetallTesauresCSVController extends DocumentViewerController {

	private ISIPANService SIPANService;
	/**
	 * Assigned in handleRequestInternal on each request before crearCSV reads it, so crearCSV
	 * relies on being called after that assignment.
	 */
	private TransformadorElementTesaureJSON transformador;
	
	protected ModelAndView handleRequestInternal(HttpServletRequest request,HttpServletResponse response) throws Exception {
		
		String campNom = request.getParameter("campnom");
		String nomObj = request.getParameter("nomclasseobjecte");
		
		transformador = new TransformadorElementTesaureJSON(campNom);
		List objectes = SIPANService.getTotObjectesTaula(nomObj);
		
		crearCSV(objectes, request, response);
			
		// Null tells Spring no view is to be rendered, since crearReport has already produced the
		// response.
		return null;
	}
	
	protected void crearCSV(List elements, HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		JSONArray array = new JSONArray();
		

    	for (int i=0;i<elements.size();i++) {
    		JSONObject objecte = transformador.transformar(elements.get(i));
    		array.put(objecte);    		
    	}
    	
    	StringBuffer retVal = new StringBuffer();
    	retVal.append("campId;campNom\n");
    	  	
    	for(int i=0;i<array.length();i++){
    		// Each value is wrapped in double quotes; org.json's get throws a JSONException if the
    		// transformed object lacks the campId or campNom key.
    		retVal.append("\"" + ((JSONObject)array.get(i)).get("campId") + "\"" );
    		retVal.append(";");
    		retVal.append("\"" +((JSONObject)array.get(i)).get("campNom") + "\"");
    		retVal.append("\n");

    	}
    	    	
    	// getBytes without an argument encodes with the platform default charset.
    	InputStream reportStream = new ByteArrayInputStream(retVal.toString().getBytes());
    	
    			
		setReportStream(reportStream);
		setContentType("application/txt");
		
		crearReport(request,response);
			
				
	}
	

	
	//GETTERS I SETTERS
	
	public ISIPANService getSIPANService() {
		return SIPANService;
	}

	public void setSIPANService(ISIPANService sipanService) {
		SIPANService = sipanService;
	}
	
}
