/*
 * JPA entity for a technician: a user name and the organisation they belong to. toString gives the
 * user name, which the technician queries also sort on.
 */
package MSIPANGeneral;

import MSIPANBasicObj.ObjecteSIPAN;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class Tecnic extends ObjecteSIPAN
{
    private String nomUsuari;

    @ManyToOne
    private Organitzacio organitzacio;

    public String getNomUsuari()
    {
        return nomUsuari;
    }

    public Organitzacio getOrganitzacio()
    {
        return organitzacio;
    }

    public String toString()
    {
        return nomUsuari;
    }
}
