/*
 * Builds a tree of folder and layer nodes that are addressed by id. Each node goes into its
 * parent's children array, or into the top-level array. Each node is also indexed in a map, so
 * later calls can add attributes to any node by its id. A parent must be added before its
 * children, or the lookup of its id returns null. A repeated id replaces the map entry, but the
 * earlier node stays in the tree.
 */
package cat.creaf.sia.sipan.cartografia_www;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Construeix l'arbre de capes del control del mapa; toString() el dóna en JSON */
public class GeneradorJSONControlCapes
{
    private JSONArray arrel = new JSONArray();
    private Map<String, JSONObject> elements = new HashMap<String, JSONObject>();

    // carpeta sota idPare (a dalt de tot si és null)
    public void afegeixElementArbre( String text, String id, String idPare )
    {
        JSONObject carpeta = new JSONObject();
        carpeta.put( "id", id );
        carpeta.put( "text", text );
        carpeta.put( "children", new JSONArray() );
        afegeixElement( carpeta, idPare );
    }

    // fulla amb la capa WMS que mostra
    public void afegeixElementCapa( String idPare, String id, String text, String capa )
    {
        JSONObject fulla = new JSONObject();
        fulla.put( "id", id );
        fulla.put( "text", text );
        fulla.put( "layer", capa );
        fulla.put( "leaf", true );
        afegeixElement( fulla, idPare );
    }

    public void afegeixElementCapaAmbLlegenda( String idPare, String id, String text, String capa )
    {
        afegeixElementCapa( idPare, id, text, capa );
        // Finds the new leaf again by its id to add the legend flag. This relies on
        // afegeixElementCapa having just stored the leaf.
        elements.get( id ).put( "legend", true );
    }

    public void afegeixAtributElement( String id, String nom, String valor )
    {
        elements.get( id ).put( nom, valor );
    }

    private void afegeixElement( JSONObject element, String idPare )
    {
        elements.put( element.getString( "id" ), element );
        if( idPare == null ) arrel.put( element );
        else elements.get( idPare ).getJSONArray( "children" ).put( element );
    }

    public String toString()
    {
        return arrel.toString();
    }
}
