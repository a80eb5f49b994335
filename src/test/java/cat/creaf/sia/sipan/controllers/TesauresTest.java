/*
 * Exercises, against the real application, the tesaure list endpoints (JSON and CSV pages of an
 * entity chosen by class name) and the technician combo endpoints. Requests use a mock logged-in
 * user. The tables are reset to three organisations, two provinces and four technicians. The tests
 * also check that each request gets its own controller instance, and that the CSV content type
 * survives a response that is committed early.
 */
package cat.creaf.sia.sipan.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.user;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.servlet.mvc.AbstractController;

public class TesauresTest {
	private MockMvc mvc;

	@Before
	public void dades() {
		mvc = ConfiguracioReal.mvc();
		ConfiguracioReal.dades(
			"INSERT INTO ORGANITZACIO(ID, NOM) VALUES (1, 'CREAF'), (2, 'Agents Rurals'), (3, 'Parc Natural')",
			"INSERT INTO PROVINCIA(ID, NOM) VALUES (8, 'Barcelona'), (17, 'Girona')",
			"INSERT INTO TECNIC(ID, NOMUSUARI, ORGANITZACIO_ID) VALUES (1, 'pere', 1), (2, 'anna', 1), (3, 'joan', 2), (4, 'marta', NULL)");
	}

	private String resposta(String url) throws Exception {
		// user("u") puts an authenticated user on the request without any database lookup.
		return mvc.perform(get(url).with(user("u"))).andReturn().getResponse().getContentAsString();
	}

	@Test
	public void paginaTesaureJSONOrdenada() throws Exception {
		// Sorted by name in descending order, the organisations are Parc Natural, CREAF and Agents
		// Rurals. startIndex=1 skips the first, and results=2 keeps the next two, while
		// totalRecords still counts all 3.
		JSONObject json = new JSONObject(resposta("/llistaDetallTesauresJSON.htm?nomclasseobjecte=Organitzacio&campnom=Nom&campnomh=nom&dir=desc&startIndex=1&results=2"));
		assertEquals(3, json.getInt("totalRecords"));
		assertTrue(json.getJSONArray("records").similar(
			new JSONArray("[{campId:'1', campNom:'CREAF'}, {campId:'2', campNom:'Agents Rurals'}]")));
	}

	@Test
	public void tesaureJSONSensePaginacioDonaTotesLesFiles() throws Exception {
		JSONObject json = new JSONObject(resposta("/llistaDetallTesauresJSON.htm?nomclasseobjecte=Provincia&campnom=Nom"));
		assertEquals(2, json.getInt("totalRecords"));
		assertEquals(2, json.getJSONArray("records").length());
	}

	@Test
	public void tesaureCSV() throws Exception {
		// Each value is quoted, and the header line uses the field names campId and campNom.
		assertEquals("campId;campNom\n\"8\";\"Barcelona\"\n\"17\";\"Girona\"\n",
			resposta("/llistaDetallTesauresCSV.htm?nomclasseobjecte=Provincia&campnom=Nom"));
	}

	/**
	 * Here campnom names an association: the technician's organisation prints as its name, and a
	 * missing organisation prints as an empty quoted field.
	 */
	@Test
	public void tesaureAmbUnCampBuit() throws Exception {
		// la tècnica 4 no té organització
		assertTrue(resposta("/llistaDetallTesauresCSV.htm?nomclasseobjecte=Tecnic&campnom=Organitzacio").endsWith("\"3\";\"Agents Rurals\"\n\"4\";\"\"\n"));
	}

	@Test
	public void tesaureCSVMesGranQueLaMemoriaIntermediaPortaElTipus() throws Exception {
		// com en un contenidor, el tipus ja no canvia quan la resposta s'ha començat a enviar
		MockHttpServletResponse resposta = new MockHttpServletResponse() {
			public void setContentType(String tipus) {
				if (!isCommitted()) super.setContentType(tipus);
			}
		};
		// A 16-byte buffer is smaller than the CSV body, so the response commits while it is being
		// written. The test passes only if the content type is set before that point.
		resposta.setBufferSize(16);
		MockHttpServletRequest peticio = new MockHttpServletRequest("GET", "/llistaDetallTesauresCSV.htm");
		peticio.addParameter("nomclasseobjecte", "Provincia");
		peticio.addParameter("campnom", "Nom");
		((AbstractController) controlador("/llistaDetallTesauresCSV.htm")).handleRequest(peticio, resposta);
		assertEquals("application/txt", resposta.getContentType());
	}

	@Test
	public void cadaPeticioDeTesaureTeElSeuControlador() throws Exception {
		// el controlador guarda l'estat de la petició: dues peticions alhora no el poden compartir
		for (String url : new String[]{"/llistaDetallTesauresJSON.htm", "/llistaDetallTesauresCSV.htm"})
			assertNotSame(controlador(url), controlador(url));
	}

	private Object controlador(String url) throws Exception {
		// getHandler gives the controller object that served this request, so two calls can be
		// compared as instances.
		return mvc.perform(get(url + "?nomclasseobjecte=Provincia&campnom=Nom").with(user("u"))).andReturn().getHandler();
	}

	@Test
	public void tecnicsDUnaOrganitzacio() throws Exception {
		// Organisation 1 has pere and anna. anna comes first because technicians are sorted by
		// user name, and value holds the technician's id.
		JSONObject json = new JSONObject(resposta("/llistarTecnicsComboJSON.htm?idorganitzacio=1"));
		assertEquals(2, json.getJSONArray("records").length());
		assertEquals("anna", json.getJSONArray("records").getJSONObject(0).get("text"));
		assertEquals("2", json.getJSONArray("records").getJSONObject(0).get("value"));
	}

	@Test
	public void tecnicsAmbOrganitzacio() throws Exception {
		JSONObject json = new JSONObject(resposta("/llistarTecnicsAmbOrgComboJSON.htm?idorganitzacio=2"));
		// text joins the user name and the organisation name in brackets, with no space between
		// them.
		assertEquals("joan(Agents Rurals)", json.getJSONArray("records").getJSONObject(0).get("text"));
	}

	@Test
	public void senseOrganitzacioNoHiHaTecnics() throws Exception {
		// Neither an empty id nor -1 matches an organisation, so both must give totalRecords 0.
		for (String id : new String[]{"", "-1"})
			assertEquals(0, new JSONObject(resposta("/llistarTecnicsComboJSON.htm?idorganitzacio=" + id)).getInt("totalRecords"));
	}
}
