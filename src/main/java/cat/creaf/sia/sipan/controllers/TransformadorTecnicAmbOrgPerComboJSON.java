package cat.creaf.sia.sipan.controllers;

import JSON.TransformadorJSON;

import MSIPANGeneral.Tecnic;

import org.json.JSONObject;

public class TransformadorTecnicAmbOrgPerComboJSON implements TransformadorJSON
{
    public JSONObject transformar( Object obj ) {
    	
        // PRE --> Només es transformaran objectes de tipus Tecnic
        // POST --> Si s'ha transformat bé s'haurà retornat un objecte JSONObject.
        //          Altrament es retorna null.
        
        if (obj != null && obj instanceof Tecnic) {

        	JSONObject objecte = new JSONObject();
            Tecnic t = (Tecnic)obj;
        
            // No space is added: user "u1" with organisation "Org" gives "u1(Org)".
            String text = t.getNomUsuari() + getOrganitzacioString(t);
            objecte.put("text",text);

            objecte.put("value", t.getIdString());
            return objecte;
        }
        
        return null;
    }
    
    /**
     * This is empty when there is no organisation, so the text is just the user name.
     */
    private String getOrganitzacioString(Tecnic t) {
    	
        if (t.getOrganitzacio() == null) return "";
        else return "(" + t.getOrganitzacio().toString() + ")";
    }
}
