/*
 * Each entity's id comes from the database's identity column when the entity is inserted.
 */
package MSIPANBasicObj;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/** Base dels objectes de SIPAN: guarda l'identificador numèric */
@MappedSuperclass
public abstract class ObjecteSIPAN
{
    @Id
    @GeneratedValue( strategy = GenerationType.IDENTITY )
    private Long id;

    public String getIdString()
    {
        // An unsaved entity has a null id, which gives the text "null".
        return String.valueOf( id );
    }
}
