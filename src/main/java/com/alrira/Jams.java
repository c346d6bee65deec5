/* The screen whose posts FacebookPost.autherizefb shares; it holds nothing the code reads. */
package com.alrira;

public class Jams {
}
