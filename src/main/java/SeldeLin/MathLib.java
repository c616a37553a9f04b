/*
 * Offers math functions and a random source as instance methods, most of them returning double,
 * for a TILuaApp to reach through its math field. The random state lives in rand, and randomseed
 * replaces it so that later draws become repeatable.
 */
package SeldeLin;

import java.util.Random;

public class MathLib
{
	   Random rand;
	
	   MathLib()
	   { rand = new Random(); }

	   public double random()
	     { return rand.nextDouble(); }
	 
	   /**
	    * Returns a whole number in 1..M inclusive. M must be positive, or nextInt throws
	    * IllegalArgumentException.
	    */
	   public double random(int M)
	     { return 1+rand.nextInt(M); }
	 
	   /**
	    * Returns a whole number in M..N inclusive. For example, M=3 and N=5 call nextInt(3) and
	    * give 3, 4 or 5; N must be at least M.
	    */
	   public double random(int M, int N) 
	     { return M+rand.nextInt(1+N-M); }
	   
	   public void randomseed (int N)
	     {  rand = new Random(N); }

	   public double abs(double X) { return Math.abs(X); }
	   public double abs(int X)    { return Math.abs(X); }

	   public double ceil(double X)   { return Math.ceil(X); }
	   public double floor(double X)  { return Math.floor(X); }

	   public double exp(double X)    { return Math.exp(X); }
	   public double log(double X)    { return Math.log(X); }
	   public double log10(double X)  { return Math.log10(X); }

	   public double pi        = Math.PI;
	   public double sin(double X) { return Math.sin(X); }
	   public double cos(double X) { return Math.cos(X); }
	   public double tan(double X) { return Math.tan(X); }
	   public double asin(double X) { return Math.asin(X); }
	   public double acos(double X) { return Math.acos(X); }
	   public double atan(double X) { return Math.atan(X); }
	   public double atan2(double X, double Y) { return Math.atan2(X,Y); }
	   public double deg(double X) { return 180*X/Math.PI; }
	   public double rad(double X) { return X*Math.PI/180; }
	   public double cosh(double X) { return 0.5*(Math.exp(X)+Math.exp(-X)); }
	   public double sinh(double X) { return 0.5*(Math.exp(X)-Math.exp(-X)); }

	   public double pow (double X, double Y) { return Math.pow(X,Y); }
	   public double tanh (double X) { return Math.tanh(X); }
	   /**
	    * Square root through pow with exponent 0.5, which gives NaN for negative X.
	    */
	   public double sqrt (double X) { return(Math.pow(X,0.5)); }

	   /**
	    * Splits X into its floor and the remainder, so -2.5 yields {-3.0, 0.5}.
	    */
	   public double[] modf(double X) 
	   { double res[] = new double[2];
	     res[0] = Math.floor(X);
	     res[1] = (X - res[0]);
	     return res;
	   }

	   /**
	    * Both arguments are truncated to int before the floor operation, so the result takes the
	    * sign of Y. For example, fmod(-7, 3) is 2 and fdiv(-7, 3) is -3. A Y that truncates to 0
	    * throws ArithmeticException.
	    */
	   public int fmod (double X, double Y) { return Math.floorMod((int)X,(int)Y); }

	   public int fdiv (double X, double Y) { return Math.floorDiv((int)X,(int)Y); }

	   /**
	    * The nested if/else returns the smallest of the three values, and on ties C wins first,
	    * then A.
	    */
	   public double min (double A, double B, double C) 
	    { if (A <= B) if (C <= A) return C; else return A;
	      else if (C <= B) return C; else return B;
	    }

	   public String format(double W, int ANZ) { return StringTools.toString(W,ANZ); }

}
