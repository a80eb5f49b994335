/*
 * Base for controllers that send a list of objects as a downloadable Excel workbook built with
 * Apache POI's HSSF classes. A subclass sets the column headers and a TransformadorXLS, then calls
 * crearXLS. crearXLS writes a header row when there are headers and creates one row per element
 * for the transformer to fill. It writes the workbook to the response as an attachment named from
 * nomFitxer or the clock.
 */
package cat.creaf.sia.sipan.controllers;

import Excel.TransformadorXLS;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.mvc.AbstractController;

public abstract class LlistarXLSController extends AbstractController {

    
    private TransformadorXLS transformador;

    public LlistarXLSController() {

        this(null);
        this.columnHeaders = new ArrayList<String>();
    }
    
    public LlistarXLSController(TransformadorXLS transformador) {

        this.transformador = transformador;
        this.columnHeaders = new ArrayList<String>();
    }
    
    protected void crearXLS(List elements, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

    	  int i = 0;
    	  int indexFila = 0;
    	  HSSFCell cell = null;
    	  HSSFRow fila = null;

    	  HSSFWorkbook workbook = new HSSFWorkbook();
    	  HSSFSheet sheet = workbook.createSheet();
    
		  //Creamos fila con los nombres de las columnas (seguramente hay alguna manera de hacerlo mejor)
		  if (columnHeaders.size() > 0){
			  fila = sheet.createRow(indexFila);
			  indexFila++;
		  }
		  for (i = 0; i < columnHeaders.size(); i++) {
		      cell=fila.createCell(i);
		      // Spaces in headers become underscores, e.g. 'Data alta' is written as 'Data_alta'.
		      cell.setCellValue(removeUnwantedChars(columnHeaders.get(i)));
		  }
		 
		  //create a row and add contents
		 
		  int contadorElements = 0;
		  while(contadorElements < elements.size()) {
			  // indexFila continues after the header row, so with headers element 0 lands in row
			  // 1; the transformer fills the cells of the row it receives.
			  fila = sheet.createRow(indexFila);
			  transformador.transformar(elements.get(contadorElements), fila);
			  contadorElements++;
			  indexFila++;
		  }
	
		  //El nom del fitxer ve del paràmetre nomFitxer; si no n'hi ha, s'usa la marca de temps
		  
		  response.setContentType("application/vnd.ms-excel");
		  response.setHeader("Cache-Control","no-cache");
		  response.setHeader("Cache-Control","max-age=0");
		  
		  String nomFitxer = request.getParameter("nomFitxer");
		  //Els salts de línia s'eliminen per evitar injectar capçaleres
		  if (nomFitxer != null && !"".equals(nomFitxer.trim())){
			  // e.g. ' inf\r\norme ' is trimmed to 'inf\r\norme', loses the line breaks and
			  // becomes 'informe.xls'; a missing or blank value falls back to the clock in
			  // milliseconds plus .xls.
			  nomFitxer = nomFitxer.trim().replaceAll("[\\r\\n]", "") + ".xls";
		  }
		  else{
			  nomFitxer = System.currentTimeMillis() + ".xls";
		  }
		  
		  response.setHeader("Content-disposition", "attachment; filename=" + nomFitxer);
		  
		  //**********Creem stream
		  try {
			  ServletOutputStream out = response.getOutputStream();
			  // The whole workbook is built in memory first and serialised to the response stream
			  // in one call.
			  workbook.write(out);
			  out.flush();
			  out.close();
		  }
		  catch (IOException e) {
			  e.getMessage();
		  }
    }

    
    /**
     * Only spaces are replaced; every other character passes through unchanged, and a null header
     * makes replaceAll throw NullPointerException.
     */
    private String removeUnwantedChars(String s){
    	String ret = s.replaceAll(" ", "_");
    	
    	return ret;
    }

    
    private List<String> columnHeaders;
    
    public TransformadorXLS getTransformador() {
        return transformador;
    }

    public void setTransformador(TransformadorXLS transformador) {
        this.transformador = transformador;
    }

	public List<String> getColumnHeaders() {
		return columnHeaders;
	}

	public void setColumnHeaders(List<String> columnHeaders) {
		this.columnHeaders = columnHeaders;
	}

}
