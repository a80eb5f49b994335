package cat.creaf.sia.sipan.controllers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/** Generem el PDF a partir d'una taula */
public abstract class PDFReportViewerController extends AbstractController 
{
    /**
     * The PDF is written straight to the response, so the order is: build the table model, build
     * the parameters, then compile and stream the template.
     */
    protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // Generem un TableModel a partir de les dades retornades per
        // la classe derivada. Aquestes dades contenen tota la informació per
        // al report a generar
        
        TableModel tm = createTableModel(request,response);

        // Generem els parametres que pasarem al report jrxml
        
        Map<String, Object> params = createParameters( request,response );
        
        String pathJRXML = getPathJRXML();
        
        createReport(pathJRXML, tm, params, request, response );
        
        // Returning null tells Spring MVC the response is already handled and no view is rendered.
        return null;
    }

    /**
     * The jrxml template is compiled again on every request, filled from the table model and sent
     * as a PDF download. Any exception is only logged and never rethrown, so the caller receives
     * no error.
     */
    protected void createReport( String pathJRXML,
                                 TableModel tm,
                                 Map<String, Object> params,
                                 HttpServletRequest request,
                                 HttpServletResponse response
                                ) throws ServletException, IOException
    {
        ServletContext context = this.getServletContext();

        // The path is resolved against the web application root. A missing resource yields null.
        InputStream reportStream = context.getResourceAsStream(pathJRXML);
        
        try
        {
            JasperReport jasperReport =  JasperCompileManager.compileReport(reportStream);                
            
            // Creamos un DataSource para el reporte a partir del TableModel.
            
            JRTableModelDataSource tmdata = new JRTableModelDataSource(tm);

            // Rellenamos el objeto jasperPrint a partir del reporte compilado y del datasource.
            
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, params, tmdata);
            
            // Headers must be set before the output stream is written, because they are ignored
            // once the response is committed.
            response.setContentType("application/pdf");
            response.setHeader("Cache-Control", "no-cache");
            response.setHeader("Cache-Control", "max-age=0");

            // A missing or blank nomFitxer gives a name of the current time in milliseconds.
            // ".pdf" is always appended, so "informe" becomes "informe.pdf".
            String nomFitxer = request.getParameter("nomFitxer");
            // Els salts de línia s'eliminen per evitar injectar capçaleres
            if (nomFitxer == null || "".equals(nomFitxer.trim())) nomFitxer = System.currentTimeMillis() + ".pdf";
            else nomFitxer = nomFitxer.trim().replaceAll("[\\r\\n]", "")+".pdf";	
            response.setHeader("Content-disposition", "attachment; filename=" + nomFitxer);

            ServletOutputStream out = response.getOutputStream();

            // Escribimos el fichero en la salida.
            
            JasperExportManager.exportReportToPdfStream(jasperPrint, out);

            out.flush();
            out.close();
        }
        catch (Exception ex) {
            
            ex.printStackTrace();
            
            Logger.getLogger( PDFReportViewerController.class.getName()).log(Level.SEVERE, null, ex);
            
        }
    }
    
    /**
     * columnData must be a Vector of rows, each row a Vector with its values in the same order as
     * the names from createColumnNames.
     */
    protected TableModel createTableModel( HttpServletRequest request,
                                           HttpServletResponse response 
                                          )
    {
        // Get column names
 
        Vector columnNames = createColumnNames(request,response);
        
        // Get data
        
        Vector columnData = createColumnData( request,response );     
        
        // Create a new table model
        
        TableModel tm = new DefaultTableModel(columnData, columnNames);

        return tm;
    }    
        
    /**
     * Returns the column names that will be printed
     */
    
    protected abstract Vector createColumnNames( HttpServletRequest request,
                                                 HttpServletResponse response
                                               );
    
    /**
     * Each element is one report row, aligned with the column names.
     */
    protected abstract Vector createColumnData( HttpServletRequest request,
                                                HttpServletResponse response 
                                              );
    
    /**
     * These become the report parameters used when the template is filled.
     */
    protected abstract Map<String, Object> createParameters( HttpServletRequest request,
                                                             HttpServletResponse response );

    /**
     * Resource path of the jrxml inside the servlet context.
     */
    protected abstract String getPathJRXML(); 
}
