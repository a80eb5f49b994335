/*
 * Base for controllers that answer list requests with a JSON object of paging metadata plus a
 * records array. A subclass supplies a TransformadorJSON, by constructor or setter, and calls
 * crearJSON with one page of elements and the total count. crearJSON echoes the request's sort,
 * dir, startIndex and results parameters and adds totalRecords and a fixed pageSize. It transforms
 * each element into the array and prints the whole object to the response writer.
 */
package cat.creaf.sia.sipan.controllers;

import JSON.TransformadorJSON;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.web.servlet.mvc.AbstractController;

public abstract class LlistarJSONController extends AbstractController {

    private TransformadorJSON transformador;

    public LlistarJSONController() {
        this(null);
    }
    
    public LlistarJSONController(TransformadorJSON transformador) {
        this.transformador = transformador;
    }
    
    protected void crearJSON(List elements, int totalRecords, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        JSONObject resultat = new JSONObject();
        JSONArray array = new JSONArray();


    	// Both headers tell clients and proxies not to cache, so repeated requests for the same
    	// URL fetch fresh pages.
    	response.setHeader("Cache-Control", "no-store, no-cache, must-revalidate");
        response.setHeader("Pragma", "no-cache");

        String sort = request.getParameter("sort");
        String dir = request.getParameter("dir");
        String startIndex = request.getParameter("startIndex");
        // pageSize is reported as 25 whatever size the request asked for.
        String pageSize = "25";
        String results = request.getParameter("results");


        // recordsReturned echoes the results parameter rather than counting elements; an absent
        // parameter is put as null, which org.json's put treats as removing the key.
        resultat.put("recordsReturned", results);
        resultat.put("totalRecords", totalRecords);
        resultat.put("startIndex", startIndex);
        resultat.put("sort", sort);
        resultat.put("dir", dir);
        resultat.put("pageSize", pageSize);

    	for (int i=0;i<elements.size();i++) {
    		JSONObject objecte = transformador.transformar(elements.get(i));
    		array.put(objecte);
    	}

    	resultat.put("records", array);

        response.setContentType("text/json;charset=utf-8");
        try {
            response.getWriter().print(resultat.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public TransformadorJSON getTransformador() {
        return transformador;
    }

    public void setTransformador(TransformadorJSON transformador) {
        this.transformador = transformador;
    }

}
