/*
 * Base for controllers that answer jQuery grid requests with JSON holding the current page, the
 * page count, the record count and a rows array. A subclass sets a TransformadorJSON and calls
 * crearJSON with the elements of one page and the total number of records. crearJSON derives the
 * page count from the rows parameter, transforms each element into the rows array and writes the
 * object as application/json.
 */
package cat.creaf.sia.sipan.controllers;

import JSON.TransformadorJSON;

import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.web.servlet.mvc.AbstractController;

public abstract class LlistarJSONJQueryController extends AbstractController {

    private TransformadorJSON transformador;

    public LlistarJSONJQueryController() {
        this(null);
    }
    
    public LlistarJSONJQueryController(TransformadorJSON transformador) {
        this.transformador = transformador;
    }
    
    protected void crearJSON(List elements, int totalRecords, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        JSONObject resultat = new JSONObject();
        JSONArray array = new JSONArray();


    	response.setHeader("Cache-Control", "no-store, no-cache, must-revalidate");
        response.setHeader("Pragma", "no-cache");

        String page = request.getParameter("page");
        int limit = 20;
        // A missing or non-numeric rows parameter falls back to 20 rows per page, since
        // Integer.parseInt(null) also throws NumberFormatException.
        try {
        	limit = Integer.parseInt(request.getParameter("rows"));
        } catch (NumberFormatException ex){
        	limit = 20;
        }


        // page is echoed as given; when absent, put with null leaves the key out.
        resultat.put("page", page);
        int totalPages = 0;
        // Pages are rounded up: 45 records at 20 rows give 45/20 = 2, plus 1 for the remainder 5,
        // so 3; zero records give 0 pages.
        if (totalRecords>0){
        	totalPages = totalRecords / limit;
        	if ((totalRecords % limit) > 0)
        		totalPages += 1;
        }

        resultat.put("total", totalPages);
        resultat.put("totalResultsCount", totalRecords);
        // records and totalResultsCount both carry the total record count, not the size of this
        // page.
        resultat.put("records", totalRecords);



    	for (int i=0;i<elements.size();i++) {
    		JSONObject objecte = transformador.transformar(elements.get(i));
    		array.put(objecte);
    	}

    	resultat.put("rows", array);

        response.setContentType("application/json;charset=utf-8");
        try {
            response.getWriter().print(resultat.toString());
        } catch (IOException ex) {
            Logger.getLogger(LlistarJSONJQueryController.class.getName()).log(Level.SEVERE, null, ex);
        }


    }

    public TransformadorJSON getTransformador() {
        return transformador;
    }

    public void setTransformador(TransformadorJSON transformador) {
        this.transformador = transformador;
    }

}
