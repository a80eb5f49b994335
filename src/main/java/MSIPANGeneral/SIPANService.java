/*
 * Reads entities through Hibernate by entity name. The HQL aliases each entity as "element", so
 * any sort key passed in must use that alias. Each method opens its own session and closes it
 * before it returns the results.
 */
package MSIPANGeneral;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.Query;

/** Implementació amb Hibernate de ISIPANService */
public class SIPANService implements ISIPANService
{
    private SessionFactory sessionFactory;

    public List getTotObjectesTaula( String nomObj )
    {
        // A null sort key and -1 for both limits give every row, unsorted.
        return getTotObjectesTaula( nomObj, null, null, -1, -1 );
    }

    public List getTotObjectesTaula( String nomObj, String ordenacio, String dir, int inici, int num )
    {
        String hql = "from " + nomObj + " element";
        // dir is added only when there is a sort key: ordenacio "element.nom" with dir "desc"
        // gives "from X element order by element.nom desc".
        if( ordenacio != null ) hql += " order by " + ordenacio + ( dir == null ? "" : " " + dir );

        try( Session sessio = sessionFactory.openSession() )
        {
            Query query = sessio.createQuery( hql );
            if( inici > -1 ) query.setFirstResult( inici );
            if( num > -1 ) query.setMaxResults( num );
            return query.list();
        }
    }

    public int getElementsTaulaCount( String nomObj )
    {
        try( Session sessio = sessionFactory.openSession() )
        {
            // count(*) comes back as a Long, which is narrowed to int.
            return ( (Long) sessio.createQuery( "select count(*) from " + nomObj + " element" ).uniqueResult() ).intValue();
        }
    }

    public List getTecnics( String idOrganitzacio )
    {
        try( Session sessio = sessionFactory.openSession() )
        {
            // The id text goes through Long.valueOf, so an empty or non-numeric id throws
            // NumberFormatException. Results are sorted by user name.
            return sessio.createQuery( "from Tecnic element where element.organitzacio.id = :id order by element.nomUsuari" )
                         .setParameter( "id", Long.valueOf( idOrganitzacio ) ).list();
        }
    }

    public List getProvincies()
    {
        return getTotObjectesTaula( "Provincia", "element.nom", null, -1, -1 );
    }

    //GETTERS I SETTERS

    public void setSessionFactory( SessionFactory sessionFactory )
    {
        this.sessionFactory = sessionFactory;
    }
}
