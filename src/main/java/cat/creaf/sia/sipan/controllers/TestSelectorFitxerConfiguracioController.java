/*
 * Supplies a web application context whose default configuration comes from the two listed XML
 * files under WEB-INF.
 */
package cat.creaf.sia.sipan.controllers;

import org.springframework.web.context.support.XmlWebApplicationContext;

public class TestSelectorFitxerConfiguracioController extends XmlWebApplicationContext
{
    @Override
    protected String[] getDefaultConfigLocations()
    {
        return new String[]{"/WEB-INF/applicationContext.xml","/WEB-INF/applicationContext-acegi-security.xml"};
    }    
}
