/*
 * Abstract Spring controller base that streams a prepared document back to the client: a subclass
 * stores an InputStream and a MIME type through the setters, then calls crearReport, which copies
 * the stream to the response output byte by byte and then closes that output.
 */
package cat.creaf.sia.sipan.controllers;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.mvc.AbstractController;

public abstract class DocumentViewerController extends AbstractController {
	private InputStream reportStream;
	private String contentType;
	
	/**
	 * Precondition: reportStream must be set first, since a null stream throws
	 * NullPointerException at the first read.
	 */
	protected void crearReport(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		ServletOutputStream servletOutputStream = response.getOutputStream();
        // el tipus s'ha de posar abans d'escriure: un cop enviada la resposta ja no canvia
        response.setContentType(contentType);
        
        // Any non-negative start value enters the loop; read returns -1 at end of stream, and the
        // guard below keeps that -1 from being written.
        int currentByte = 256;
        
        while (currentByte >= 0) {
        	currentByte = reportStream.read();
        	if (currentByte >= 0) {
        		servletOutputStream.write(currentByte);
        	}
        }
        servletOutputStream.flush();
        servletOutputStream.close();
	}

	public void setReportStream(InputStream is) {
		reportStream = is;
	}
	
	public InputStream getReportStream() {
		return reportStream;
	}

	/**
	 * @return the contentType
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * @param contentType the contentType to set
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
