/*
 * JPA entity for a comarca: its name and the provinces it lies in, which load together with it
 * whenever it is read.
 */
package GLimAdmObjOO;

import MSIPANBasicObj.ObjecteSIPAN;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToMany;

@Entity
public class Comarca extends ObjecteSIPAN
{
    private String nom;

    // una comarca pot ser a més d'una província
    @ManyToMany( fetch = FetchType.EAGER )
    private List<Provincia> provincia;

    public String getNom()
    {
        return nom;
    }

    public List<Provincia> getProvincia()
    {
        return provincia;
    }

    /**
     * Prints as just its name.
     */
    public String toString()
    {
        return nom;
    }
}
