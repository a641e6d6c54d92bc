package stubs.signin;

/**
 * Stands in for the Facebook sign-in, which no registry serves. No network: signIn makes the
 * account it is given (id and name) the signed-in one, signOut forgets it.
 */
public class SignInService {
    private String id;
    private String name;

    public void signIn(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void signOut() {
        id = null;
        name = null;
    }
}
