/*
 * Base for controllers that send a list of objects as a downloadable semicolon-separated file. A
 * subclass sets the column headers and a TransformadorCSV, then calls crearCSV with its elements.
 * crearCSV writes the header line and appends the text the transformer returns for each element.
 * It streams the result as an attachment named after the current time in milliseconds.
 */
package cat.creaf.sia.sipan.controllers;

import Excel.TransformadorCSV;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.mvc.AbstractController;

public abstract class LlistarCSVController extends AbstractController {

    
    private TransformadorCSV transformador;

    public LlistarCSVController() {

        this(null);
        this.columnHeaders = new ArrayList<String>();
    }
    
    public LlistarCSVController(TransformadorCSV transformador) {

        this.transformador = transformador;
        this.columnHeaders = new ArrayList<String>();
    }
    
    /**
     * The transformer must be set before any element is processed; with an empty element list only
     * the header line is sent. Headers are joined with ';' and the last one ends the line, e.g.
     * [id, nom] gives 'id;nom' plus a newline. Nothing is added between elements, so each
     * transformer result has to carry its own line end.
     */
    protected void crearCSV(List elements, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

    	int i = 0;
    	int indexFila = 0;
    	
    	StringBuffer retVal = new StringBuffer();
    
		  //Creamos fila con los nombres de las columnas (seguramente hay alguna manera de hacerlo mejor)
		  for (i = 0; i < columnHeaders.size(); i++) {
			  retVal.append(columnHeaders.get(i));
			  if (i+1 < columnHeaders.size()) {
				  retVal.append(";"); 
			  }
			  else
				  retVal.append("\n");
		  }

		  //add the contents of each element
		  while(indexFila < elements.size()) {
	
			  retVal.append(transformador.transformar(elements.get(indexFila)));
			  indexFila++;
		  }
		// A clock reading of 123456 ms gives the file name 123456.csv.
		String nomFitxer = System.currentTimeMillis() + ".csv";
		response.setContentType("application/vnd.ms-excel");
		response.setHeader("Cache-Control","no-cache");
	    // setHeader replaces any earlier value of the same header, so Cache-Control is sent as
	    // max-age=0.
	    response.setHeader("Cache-Control","max-age=0");		    
	    response.setHeader( "Content-disposition", "attachment; filename=" + nomFitxer);
	    //**********Creem stream
    	InputStream reportStream = new ByteArrayInputStream(retVal.toString().getBytes());

        	
        	ServletOutputStream servletOutputStream = response.getOutputStream();
    	    // Starts at a non-negative value so the loop runs at least once; read returns -1 at
    	    // the end of the stream, which ends the copy without writing it.
    	    int currentByte = 256;
    	    while(currentByte>=0) {
    	    	currentByte = reportStream.read();
    	    	if (currentByte >= 0) {
    	    		servletOutputStream.write(currentByte);
    	    	}
    	    }
    	    try {
    			  servletOutputStream.flush();
    			  servletOutputStream.close();
    		  } catch (IOException e) {
    			  e.getMessage();
    		  }
   	    
    			
    }

    private List<String> columnHeaders;
    
    public TransformadorCSV getTransformador() {
        return transformador;
    }

    public void setTransformador(TransformadorCSV transformador) {
        this.transformador = transformador;
    }

	public List<String> getColumnHeaders() {
		return columnHeaders;
	}

	public void setColumnHeaders(List<String> columnHeaders) {
		this.columnHeaders = columnHeaders;
	}

}
