/*
 * Tests the XLS, CSV, jQuery-style JSON and PDF base controllers without a Spring context. Each
 * nested class subclasses one base controller and gives it fixed data. executa drives the
 * controller's handleRequest with a mock request built from name/value pairs. Each test then
 * parses the mock response back to check its headers and content: POI for XLS, org.json for JSON,
 * and raw bytes for PDF.
 */
package cat.creaf.sia.sipan.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Excel.TransformadorCSV;
import Excel.TransformadorXLS;

import MSIPANGeneral.Organitzacio;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.Inflater;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.json.JSONObject;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractController;

/** Cada controlador base, a través d'una subclasse mínima com les del programa */
public class ControladorsBaseTest {

	/**
	 * Builds the workbook from the list given to its constructor, under two column headers.
	 */
	static class LlistaXLS extends LlistarXLSController {
		List elements;
		LlistaXLS(TransformadorXLS transformador, List elements) {
			super(transformador);
			this.elements = elements;
			setColumnHeaders(Arrays.asList("Id element", "Nom"));
		}
		protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
			crearXLS(elements, request, response);
			return null;
		}
	}

	static class LlistaCSV extends LlistarCSVController {
		LlistaCSV(TransformadorCSV transformador) {
			super(transformador);
			setColumnHeaders(Arrays.asList("codi", "nom"));
		}
		protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
			crearCSV(Arrays.asList("1", "2"), request, response);
			return null;
		}
	}

	static class LlistaJQuery extends LlistarJSONJQueryController {
		int total;
		LlistaJQuery(int total) {
			// The transformer wraps each element as {"nom": element}.
			super(obj -> new JSONObject().put("nom", obj));
			this.total = total;
		}
		protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
			crearJSON(Arrays.asList("a", "b"), total, request, response);
			return null;
		}
	}

	static class InformePDF extends PDFReportViewerController {
		protected Vector createColumnNames(HttpServletRequest request, HttpServletResponse response) {
			return new Vector(Arrays.asList("nom"));
		}
		protected Vector createColumnData(HttpServletRequest request, HttpServletResponse response) {
			return new Vector(Arrays.asList(new Vector(Arrays.asList("Girona")), new Vector(Arrays.asList("Lleida"))));
		}
		protected Map<String, Object> createParameters(HttpServletRequest request, HttpServletResponse response) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("TITOL", "Informe de prova");
			return params;
		}
		protected String getPathJRXML() {
			return "/prova.jrxml";
		}
	}

	private MockHttpServletResponse executa(AbstractController controlador, String... params) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/llista.htm");
		// params alternates names and values, so an odd count runs past the end of the array and
		// throws.
		for (int i = 0; i < params.length; i += 2)
			request.addParameter(params[i], params[i + 1]);
		MockHttpServletResponse response = new MockHttpServletResponse();
		controlador.handleRequest(request, response);
		return response;
	}

	private HSSFSheet full(MockHttpServletResponse response) throws Exception {
		// Reads the response bytes back as a workbook and returns its first sheet.
		return new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
	}

	@Test
	public void xlsDObjectesSIPAN() throws Exception {
		Organitzacio org = new Organitzacio();
		// The fields are set by reflection because the entity has no setters, and only the
		// database generates ids.
		ReflectionTestUtils.setField(org, "id", 7L);
		ReflectionTestUtils.setField(org, "nom", "CREAF");
		// The file name is passed with spaces around it, and the expected header shows those
		// spaces trimmed.
		MockHttpServletResponse response = executa(new LlistaXLS(new TransformadorObjecteSIPANXLS(), Arrays.asList(org)), "nomFitxer", " organitzacions ");
		assertEquals("attachment; filename=organitzacions.xls", response.getHeader("Content-disposition"));
		HSSFSheet full = full(response);
		// The header "Id element" is expected with its space turned into an underscore.
		assertEquals("Id_element", full.getRow(0).getCell(0).getStringCellValue());
		assertEquals("7", full.getRow(1).getCell(0).getStringCellValue());
		assertEquals("CREAF", full.getRow(1).getCell(1).getStringCellValue());
	}

	@Test
	public void xlsDeFilesSimples() throws Exception {
		// One row of three cells: a string, a null and an Integer. The cast makes Arrays.asList
		// treat the array as a single element instead of spreading it into three.
		List files = Arrays.asList((Object) new Object[]{"a", null, 3});
		// The newline inside the file name is expected to be dropped from the header.
		MockHttpServletResponse response = executa(new LlistaXLS(new TransformadorXLSSimple(), files), "nomFitxer", "files\nsimples");
		assertEquals("attachment; filename=filessimples.xls", response.getHeader("Content-disposition"));
		HSSFSheet full = full(response);
		// A header row plus one data row.
		assertEquals(2, full.getPhysicalNumberOfRows());
		// The null is written as an empty string, and 3 is written as the text "3".
		assertEquals("", full.getRow(1).getCell(1).getStringCellValue());
		assertEquals("3", full.getRow(1).getCell(2).getStringCellValue());
	}

	@Test
	public void csvAmbCapcaleraILiniesDelTransformador() throws Exception {
		// The lambda returns each element's whole CSV line. The body is therefore the header line
		// followed by those lines, unchanged.
		MockHttpServletResponse response = executa(new LlistaCSV(obj -> obj + ";element " + obj + "\n"));
		assertEquals("codi;nom\n1;element 1\n2;element 2\n", response.getContentAsString());
	}

	@Test
	public void jsonJQueryPaginat() throws Exception {
		// Page 1, with 2 rows per page over 5 records. total is the page count, ceil(5 / 2) = 3,
		// and records is the record count.
		JSONObject json = new JSONObject(executa(new LlistaJQuery(5), "page", "1", "rows", "2").getContentAsString());
		assertEquals("1", json.get("page"));
		assertEquals(3, json.getInt("total"));
		assertEquals(5, json.getInt("records"));
		assertEquals("b", json.getJSONArray("rows").getJSONObject(1).get("nom"));
		// sense "rows" la pàgina és de 20
		assertEquals(1, new JSONObject(executa(new LlistaJQuery(20)).getContentAsString()).getInt("total"));
		// By the same page count rule, 20 records with the default page size of 20 give 1 page,
		// and 0 records give 0 pages, not 1.
		assertEquals(0, new JSONObject(executa(new LlistaJQuery(0)).getContentAsString()).getInt("total"));
	}

	@Test
	public void pdfDUnaTaula() throws Exception {
		InformePDF controlador = new InformePDF();
		// Rooting the mock context at the classpath makes resource paths such as /prova.jrxml
		// resolve against the test classpath.
		controlador.setServletContext(new MockServletContext("classpath:"));
		MockHttpServletResponse response = executa(controlador, "nomFitxer", "informe");
		assertEquals("application/pdf", response.getContentType());
		assertEquals("attachment; filename=informe.pdf", response.getHeader("Content-disposition"));
		byte[] pdf = response.getContentAsByteArray();
		String text = new String(pdf, StandardCharsets.ISO_8859_1);
		// Every PDF file starts with the %PDF header.
		assertTrue(text.startsWith("%PDF"));
		// el contingut de la pàgina, descomprimit, porta el paràmetre i les dades de la taula
		int inici = text.indexOf(">>stream\n") + 9;
		// This assumes the first stream in the file is the page content, compressed with zlib. 9
		// is the length of ">>stream\n", so inici points at the stream's first byte.
		Inflater inflater = new Inflater();
		inflater.setInput(pdf, inici, pdf.length - inici);
		// 64 KB leaves room for this small report's page content. inflate returns the number of
		// bytes it filled, and that count bounds the string.
		byte[] pagina = new byte[65536];
		String contingut = new String(pagina, 0, inflater.inflate(pagina), StandardCharsets.ISO_8859_1);
		// PDF content streams write text inside parentheses, so each string is searched for as
		// "(text)". The whole content is passed as the failure message.
		assertTrue(contingut, contingut.contains("(Informe de prova)") && contingut.contains("(Girona)") && contingut.contains("(Lleida)"));
	}
}
