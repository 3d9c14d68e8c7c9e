package hawking.steve;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class Rules 
{
    
    /**
     * Pole obsahuje pouze standardní znaky z nichž se skládají úplná pravidla
     */
    private Set<Character> terminals;
    
    /**
     * Pole obsahuje "parametrické" znaky
     */
    private Set<Character> parametricTerminals;
    
    /**Mapa, která obsahuje pouze netermináli. K těmto netermináli ukládá co které znamenají.
     *
     */
    Map<Character,String> mapOfRules;
    
    /**
     * Uchovává úplný obsah souboru s pravidly
     */
    ByteArrayOutputStream outputStreamWithRules;
    
    /**Jméno pravidel.*/
    private String name;
    
    /**
     * Axiom urřuje výchozí stav, z kterého se vykresluje.
     */
    private String axiom;
    
    /**
     * Pole obsahuje pravidla po rozepsání pro požadovaný počet iterací
     */
    private String unpackedRules;
    
    /**Určuje kolikrát budou pravidla aplikována.*/
    private int numberOfIterations;
    
    /**Určuje o jaký úhel se mění kreslící směr modelu. Hodnota se načítá ze souboru s pravidly.*/
    private int angle;
    
    /**HSB popis barvy.*/
    private HSBColor color;
    
    /**Barva pozadí.*/
    private Color background;
    
    /**Šířka čáry pro kresení.*/
    private int thickness;
    
    /**
     * Určuje jestli se bude používat barva pro všechny segmenty stejná, nebo se bude generovat na základě vzdálenosti od počátku.
     */
    private boolean colored;
    
    public Rules(InputStream inputStreamWithRules, String name, int nOfIterations, int thickness, Color color, Color background) throws SteveHawkingException
    {  
        terminals = new HashSet<Character>();
        terminals.add('F');
        terminals.add('G');
        terminals.add('+');
        terminals.add('-');
        terminals.add('[');
        terminals.add(']');
        parametricTerminals = new HashSet<Character>();
        parametricTerminals.add('/');
        parametricTerminals.add('\\');
        parametricTerminals.add('<');
        parametricTerminals.add('>');
        mapOfRules = new HashMap<Character, String>();
        // The rules must be buffered before getRulesFromFile parses them. Parsing must come before
        // unpackRules, which needs the axiom, the map and the number of iterations.
        initOutputStreamWithRules(inputStreamWithRules);
        this.name = name;
        // The given colour is converted to HSB, and getColor returns a copy of it.
        this.color = new HSBColor(color);
        this.background = background;
        this.colored = true;
        this.numberOfIterations = nOfIterations;
        this.thickness = thickness;
        this.getRulesFromFile();
        this.unpackRules();
    }

    /**
     * Inicializuje vnitřní výstupní stream podle vstupního streamu
     * @param inputStreamWithRules vstupní stream s pravidly
     * @throws SteveHawkingException při chybě čtení vstupního streamu
     */
    private void initOutputStreamWithRules(InputStream inputStreamWithRules) throws SteveHawkingException 
    {
        outputStreamWithRules = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        int len;
        try {
            // The whole input is copied into memory, so the rules can be re-read through
            // getSourceReader. The input stream is read to the end but not closed here.
            while((len = inputStreamWithRules.read(buffer)) > -1)
            {
                outputStreamWithRules.write(buffer,0,len);
            }
            outputStreamWithRules.flush();
        } catch (IOException ex) {
            throw new SteveHawkingException("Chyba při čtení souboru s pravidly.");
        }
    }

    public void setColored(boolean colored) {
        this.colored = colored;
    }
    
    /**Určuje jestli je segment vykreslen barevně podle vzdálenosti od počátku, nebo jestli je použita stejná barva ve všech segmentech.*/
    public boolean getColored() {
        return colored;
    }
    
    public BufferedReader getSourceReader() throws IOException
    {
        return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(outputStreamWithRules.toByteArray())));
    }
    

    
    /**
     * Načte pravidla ze souboru, zpracuje a uloží
     * @throws SteveHawkingException 
     */
    private void getRulesFromFile() throws SteveHawkingException
    {
        boolean ok = false;
        String line;
        try
        {
            BufferedReader sourceReader = this.getSourceReader();
            /*Hledam ANGLE*/
            while(sourceReader.ready() && !ok)
            {
                line = getFormattedLine(sourceReader);              
                //uhel
                if(line.contains("ANGLE"))
                {
                    line = line.replace("ANGLE", "");
                    try
                    {
                        angle = Integer.parseInt(line);
                        ok = true;
                    }catch(NumberFormatException nfe)
                    {
                        throw new SteveHawkingException("Soubor je nespr\ufffdvn\ufffdho form\ufffdtu");
                    }
                }
                //danni nic neobsahuje
                else if(line.length() == 0)
                {
                    continue;
                }
                else
                {
                    throw new SteveHawkingException("Soubor je nespr\ufffdvn\ufffdho form\ufffdtu.");
                }
            }
            
            if(!ok)
            {
                throw new SteveHawkingException("Soubor neobsahuje zadani uhlu.");
            }
            ok = false;
            /*Hledam AXIOM*/
            while(sourceReader.ready() && !ok)
            {
                line = getFormattedLine(sourceReader);
                //axiom
                if(line.contains("AXIOM"))
                {
                    line = line.replace("AXIOM","");
                    axiom = line;
                    ok = true;
                }
                //danni nic neobsahuje
                else if(line.length() == 0)
                {
                    continue;
                }
                else
                {
                    throw new SteveHawkingException("Soubor je nespr\ufffdvn\ufffdho form\ufffdtu.");
                }
            }
            
            if(!ok)
            {
                throw new SteveHawkingException("Soubor neobsahuje zadani axiomu.");
            }
            
            /*Hledam pravidla*/         
            while(sourceReader.ready())
            {
                line = getFormattedLine(sourceReader);
                if(line.length() == 0) //nic nenacetl
                {
                    continue;
                }
                if(line.length() < 2 || line.charAt(1) != '=') //nesplnuje pravidla pro zapis neterminalu
                {
                    throw new SteveHawkingException("Pravidla jsou nespr\ufffdvn\ufffdho tvaru.");
                }
                mapOfRules.put(line.charAt(0), line.substring(2));               
            }
        
        }
        catch(IOException ioe)
        {
            throw new SteveHawkingException("Chyba vstupn\ufffd v\ufffdstupn\ufffdch operac\ufffd.");
        }  
    }
    
    private void unpackRules() throws SteveHawkingException
    {
        int j,i;
        // With no rules there is nothing to expand, so loading fails even if the axiom alone would
        // be valid.
        if(mapOfRules.isEmpty())
        {
             throw new SteveHawkingException("V souboru nen\ufffd uvedeno \ufffd\ufffddn\ufffd pravidlo.");
        }

        Set<Character> nonterminals = mapOfRules.keySet();              
        /*Rozepsani*/
        unpackedRules = axiom;
        // The string length can grow exponentially with the number of iterations. A zero or
        // negative count leaves the axiom unchanged.
        for(i = 0; i < numberOfIterations; i++)
        {
            // Each iteration rewrites every symbol of the string once, all rules at the same time.
            StringBuilder rewritten = new StringBuilder();
            for(char k : unpackedRules.toCharArray())
            {
                rewritten.append(nonterminals.contains(k) ? mapOfRules.get(k) : String.valueOf(k));
            }
            unpackedRules = rewritten.toString();
        }
        Stack<Boolean> stackOfBrackets = new Stack<Boolean>();
        for(j = 0; j < unpackedRules.length(); j++)
        {
            // A parametric symbol may be followed by one of H, S or B and then a run of digits.
            // The index is advanced past them so that those letters and digits are not checked as
            // symbols. For example "/H12F" skips "/H12" and resumes at F.
            if(parametricTerminals.contains(unpackedRules.charAt(j))) //nastavovac + nasledujici parametr (jestli existuje)
            {
                //zraz specialni znak
                j++;
                //nasledujici znak 
                if( (j < unpackedRules.length()) && ((unpackedRules.charAt(j) == 'H') || (unpackedRules.charAt(j) == 'S') || (unpackedRules.charAt(j) == 'B')) )
                {
                    //skip
                    j ++;
                }
                while((j < unpackedRules.length()) && Character.isDigit(unpackedRules.charAt(j)))
                {
                    j++;
                }
                //uhni se o jeden zpatky
                j--;
            }
            else
            {
                // Every other character must be a fixed terminal or a symbol with a rule. Because
                // getFormattedLine upper-cases input, lower-case symbols cannot appear here.
                if(!(terminals.contains(unpackedRules.charAt(j))) && !(nonterminals.contains(unpackedRules.charAt(j))))
                {
                    throw new SteveHawkingException("Pravidla obsahuj\ufffd nedefinovan\ufffd netermin\ufffdly.");
                }
                if(unpackedRules.charAt(j) == '[')
                {
                    stackOfBrackets.push(true);
                }
                else if(unpackedRules.charAt(j) == ']')
                {
                    try
                    {
                        stackOfBrackets.pop();
                    }
                    catch(EmptyStackException ese)
                    {
                        // A closing bracket with no open one before it is rejected here. Brackets
                        // still open at the end are rejected after the loop.
                        throw new SteveHawkingException("Pravidla jsou \ufffdpatn\ufffd uz\ufffdvorkovan\ufffd.");
                    }
                }
            }
        }
        if(!stackOfBrackets.isEmpty())
        {
            throw new SteveHawkingException("Pravidla jsou \ufffdpatn\ufffd uz\ufffdvorkovan\ufffd.");
        }
    }
    
    public String getRulesName()
    {
        return name;
    }
    
    public String getUnpackedRules()
    {
        return unpackedRules;
    }

    public int getNumberOfIterations()
    {
        return numberOfIterations;
    }

    /**
     * Nastavuje nový počet iterací aplikování pravidel a pravidla znovu rozepíše.
     *
     * @param numberOfIterations Nový počet iterací pravidel
     */
    public void setNumberOfIterations(int numberOfIterations) throws SteveHawkingException
    {
        // The new count is stored before expanding. If unpackRules throws, the field keeps the new
        // value, while unpackedRules may already hold a partial expansion.
        this.numberOfIterations = numberOfIterations;
        this.unpackRules();
    }

    /**Nastaví nový úhel a pravidla znovu rozepíše.*/
    public void setAngle(int angle) throws SteveHawkingException
    {
        // The angle is not used when expanding the rules, but unpackRules runs again anyway. Its
        // validation can therefore throw here.
        this.angle = angle;
        this.unpackRules();
    }
    
    /**Vrací úhel, o který jsou hodnoty pro změnu kurzoru natáčeny.*/
    public int getAngle()
    {
        return angle;
    }

    public HSBColor getColor() {
        return new HSBColor(color);
    }

    public void setColor(HSBColor color) {
        this.color = color;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public int getThickness() {
        return thickness;
    }

    public void setThickness(int width) {
        this.thickness = width;
    }

    private String getFormattedLine(BufferedReader sourceReader) throws IOException
    {
        // readLine returns null at end of stream. Callers only reach this call while ready()
        // reports more input. Lines are upper-cased, so keywords and symbols are case-insensitive.
        String line = sourceReader.readLine().toUpperCase();
        if(line.contains(";"))
        {
            // Everything from the first ';' on is a comment and is dropped.
            line = line.substring(0,line.indexOf(';'));
        }
        /*odmazani mezer -> umozni jak "A=B", tak i "A= B"*/
        line = line.replace(" ","");
        return line;
    }
    
    
    
}
