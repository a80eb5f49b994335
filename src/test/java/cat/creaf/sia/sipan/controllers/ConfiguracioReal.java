/*
 * Starts the real web application once per JVM and shares it across tests. mvc() builds the root
 * and servlet contexts on first use, together with a JDBC handle on the root's data source.
 * dades() then resets the tables through that handle. jdbc is set only by mvc(), which is why
 * dades() calls it first.
 */
package cat.creaf.sia.sipan.controllers;

import static org.springframework.security.test.web.servlet.setup.SecurityMockMvcConfigurers.springSecurity;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.ContextLoader;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.XmlWebApplicationContext;

/** Arrenca l'aplicació com ho fa web.xml: context arrel per TestSelectorFitxerConfiguracioController i sipan-servlet.xml a sobre */
public class ConfiguracioReal {
	private static MockMvc mvc;
	private static JdbcTemplate jdbc;

	public static synchronized MockMvc mvc() {
		if (mvc == null) {
			MockServletContext sc = new MockServletContext("file:src/main/webapp");
			sc.addInitParameter("contextClass", TestSelectorFitxerConfiguracioController.class.getName());
			// The root context must exist before the servlet context, which takes it as parent so
			// that it can reach the root's beans.
			WebApplicationContext arrel = new ContextLoader().initWebApplicationContext(sc);
			XmlWebApplicationContext servlet = new XmlWebApplicationContext();
			servlet.setNamespace("sipan-servlet");
			servlet.setServletContext(sc);
			servlet.setParent(arrel);
			servlet.refresh();
			mvc = MockMvcBuilders.webAppContextSetup(servlet).apply(springSecurity()).build();
			jdbc = new JdbcTemplate(arrel.getBean(DataSource.class));
		}
		return mvc;
	}

	/** Buida les taules i hi posa les files donades */
	public static void dades(String... sql) {
		mvc();
		// Deletes children before their parents, for example authorities before users and
		// COMARCA_PROVINCIA before COMARCA, so foreign keys never block a delete.
		for (String taula : new String[]{"SIPANAUTHORITY", "USUARI", "TECNIC", "MUNICIPI", "COMARCA_PROVINCIA", "COMARCA", "PROVINCIA", "ORGANITZACIO"})
			jdbc.execute("DELETE FROM " + taula);
		jdbc.batchUpdate(sql);
	}
}
