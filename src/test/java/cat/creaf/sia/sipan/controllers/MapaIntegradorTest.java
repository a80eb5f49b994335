/*
 * Checks the integrated map page against the real application. Before each test the tables are
 * reset to two organisations, two provinces and two users: anna holds ENPS, actuacions and
 * informes roles, and joan holds none. dadesMapa logs in with HTTP Basic and returns the model's
 * "dades" map. The tests compare that map's permission filters, lists and layer tree.
 */
package cat.creaf.sia.sipan.controllers;

import static org.junit.Assert.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.springframework.test.web.servlet.MockMvc;

public class MapaIntegradorTest {
	private MockMvc mvc;

	@Before
	public void dades() {
		mvc = ConfiguracioReal.mvc();
		// Authority 3 (ROLE_ACTUACIONS_EDICIO on org 1) also matches ROLE_ACTUACIONS, which tests
		// that org 1 is not repeated. The informes roles list org 2 before org 1, which tests that
		// the order of the roles is kept.
		ConfiguracioReal.dades(
			"INSERT INTO ORGANITZACIO(ID, NOM) VALUES (1, 'CREAF'), (2, 'Agents Rurals')",
			"INSERT INTO PROVINCIA(ID, NOM) VALUES (17, 'Girona'), (8, 'Barcelona')",
			"INSERT INTO USUARI(ID, NOM, CONTRASENYA) VALUES (1, 'anna', '{noop}secret'), (2, 'joan', '{noop}secret')",
			"INSERT INTO SIPANAUTHORITY(ID, AUTHORITY, ORGANITZACIO_ID, USUARI_ID) VALUES (1, 'ROLE_ENPS', NULL, 1), "
				+ "(2, 'ROLE_ACTUACIONS', 1, 1), (3, 'ROLE_ACTUACIONS_EDICIO', 1, 1), (4, 'ROLE_ACTUACIONS', 2, 1), "
				+ "(5, 'ROLE_INFORMES', 2, 1), (6, 'ROLE_INFORMES', 1, 1)");
	}

	private Map dadesMapa(String usuari) throws Exception {
		return (Map) mvc.perform(get("/mapaIntegrador.htm?veureenps=S").with(httpBasic(usuari, "secret")))
			.andExpect(view().name("SIPAN/mapaIntegrador"))
			.andReturn().getModelAndView().getModel().get("dades");
	}

	// identificadors de les carpetes de dalt de l'arbre de capes
	private List<Object> carpetes(Map dades) {
		List<Object> ids = new ArrayList<Object>();
		// jsonData holds the layer tree as JSON text. Only its top-level nodes are read here.
		JSONArray arbre = new JSONArray((String) dades.get("jsonData"));
		for (int i = 0; i < arbre.length(); i++)
			ids.add(arbre.getJSONObject(i).get("id"));
		return ids;
	}

	@Test
	public void mapaDUnUsuariAmbRols() throws Exception {
		Map dades = dadesMapa("anna");
		assertEquals("S", dades.get("veureenps"));
		// Provinces come sorted by name, so Barcelona comes before Girona whatever their ids are.
		assertEquals("[Barcelona, Girona]", dades.get("provincies").toString());
		assertEquals("[CREAF, Agents Rurals]", dades.get("organitzacions").toString());
		assertEquals(" (  IDORGANITZACIO='1'  OR  IDORGANITZACIO='2'  ) ", dades.get("cqlpermisosactuacions"));
		// The informes filter follows authority order (5 for org 2, then 6 for org 1), joined with
		// OR inside brackets.
		assertEquals("(IDORGANITZACIO='2' OR IDORGANITZACIO='1')", dades.get("cqlpermisosinformes"));
		assertEquals("[limadm, actuacions, infreq, enps, planejament, mcsc, baselayers]", carpetes(dades).toString());
		// Index 3 is the enps folder, given the folder order checked just above.
		JSONArray enps = new JSONArray((String) dades.get("jsonData")).getJSONObject(3).getJSONArray("children");
		assertEquals(9, enps.length());
		assertEquals("SIPAN:ENPS_PEIN_GEOMETRIA", enps.getJSONObject(7).get("layer"));
		assertEquals("Pla d'espais d'interès natural (PEIN)", enps.getJSONObject(7).get("text"));
	}

	@Test
	public void mapaDUnUsuariSenseRols() throws Exception {
		Map dades = dadesMapa("joan");
		assertEquals("[]", dades.get("organitzacions").toString());
		// The two services signal "no organisations" in different ways: the actuacions filter is
		// empty text, while the informes filter is EXCLUDE.
		assertEquals("", dades.get("cqlpermisosactuacions"));
		assertEquals("EXCLUDE", dades.get("cqlpermisosinformes"));
		assertEquals("[limadm, actuacions, infreq, mcsc, baselayers]", carpetes(dades).toString());
	}

	@Test
	public void senseLoginNoEsVeuElMapa() throws Exception {
		// A request with no login is redirected to the login page with a 302. A wrong HTTP Basic
		// password gets a 401 instead.
		mvc.perform(get("/mapaIntegrador.htm")).andExpect(status().isFound())
			.andExpect(header().string("Location", "http://localhost/login"));
		mvc.perform(get("/mapaIntegrador.htm").with(httpBasic("anna", "dolenta"))).andExpect(status().isUnauthorized());
	}
}
