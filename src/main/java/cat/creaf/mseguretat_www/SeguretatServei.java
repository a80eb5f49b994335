/*
 * Looks up users by name in a fresh Hibernate session. The same lookup serves Spring Security's
 * login and any code that needs the current user's entity. getUsuariLogginat feeds the
 * authenticated name back into that lookup.
 */
package cat.creaf.mseguretat_www;

import MSeguretatObj.Usuari;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/** Usuaris de SIPAN des de la base de dades: també és el UserDetailsService del login */
public class SeguretatServei implements ISeguretatServei, UserDetailsService
{
    private SessionFactory sessionFactory;

    public UserDetails loadUserByUsername( String nom ) throws UsernameNotFoundException
    {
        try( Session sessio = sessionFactory.openSession() )
        {
            // uniqueResult gives null when no row matches. The unique constraint on the name
            // column keeps the query from finding two rows.
            Usuari usuari = sessio.createQuery( "from Usuari u where u.nom = :nom", Usuari.class )
                                  .setParameter( "nom", nom ).uniqueResult();
            if( usuari == null ) throw new UsernameNotFoundException( nom );
            return usuari;
        }
    }

    public Usuari getUsuariLogginat()
    {
        // Reloads the user from the database on every call, using the name held in the security
        // context.
        return (Usuari) loadUserByUsername( SecurityContextHolder.getContext().getAuthentication().getName() );
    }

    //GETTERS I SETTERS

    public void setSessionFactory( SessionFactory sessionFactory )
    {
        this.sessionFactory = sessionFactory;
    }
}
